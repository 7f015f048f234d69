package com.beldelin.platform.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinUtil {

	/**
	 * Off by default; logd prints nothing until a caller sets this.
	 */
	public static boolean ENABLE_LOG = false;

	/**
	 * readData takes no Context: it uses the one getMetadata last saw (doLogin asks getMetadata first).
	 */
	private static Context context;

	public static void logd(String tag, String msg) {
		if (ENABLE_LOG) {
			Log.d(tag, msg);
		}
	}

	public static JSONObject parseJson(String response) throws JSONException {
		return new JSONObject(response);
	}

	/**
	 * Entries come as key":"value; the outer quotes and braces are added here, values are not escaped.
	 */
	public static String listToJson(List<String> list) {
		// Example: entries a":"1 and b":"2 give {"a":"1","b":"2"}. An empty list gives {""}.
		return "{\"" + TextUtils.join("\",\"", list) + "\"}";
	}

	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// %032x restores leading zeros that BigInteger drops. Signum 1 keeps a high first byte
			// from making the number negative.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * GET appends the params to the query, POST sends them form-encoded; returns the body.
	 */
	public static String openUrl(String url, String method, Bundle params, String accept) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// Pairs follow the Bundle's key order, not the order the keys were put. A null
				// value is sent as an empty value.
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		}
		if ("GET".equals(method) && query.length() > 0) {
			// An existing query string is extended with & rather than a second ?.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (!TextUtils.isEmpty(accept)) {
			conn.setRequestProperty("Accept", accept);
		}
		// Writing the body sends the request. Any method other than GET or POST goes out as a GET
		// without the params.
		if ("POST".equals(method)) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
		}
		// For an HTTP error status this throws IOException, so the error body is never returned.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public static Bundle decodeUrl(String s) throws UnsupportedEncodingException {
		Bundle params = new Bundle();
		for (String pair : s.split("&")) {
			// Limit 2 keeps later '=' in the value: "a=b=c&d=1" gives a -> "b=c" and d -> "1". A
			// pair without '=', including an empty s, throws ArrayIndexOutOfBoundsException.
			String[] v = pair.split("=", 2);
			params.putString(URLDecoder.decode(v[0], "UTF-8"), URLDecoder.decode(v[1], "UTF-8"));
		}
		return params;
	}

	public static String getLocalDeviceId(Context context) {
		try {
			// A SecurityException, raised when the phone-state permission is missing, gives "".
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getLocalAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(BeldelinUtil.class.getName(), 0);
		String uuid = prefs.getString("uuid", null);
		// Created once and kept in preferences, so the id stays the same until the app's data is
		// cleared.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * Google Play services is an optional module, so it is reached by name; without it the id is "".
	 */
	public static String getGoogleAdvertisingId(Context context) {
		try {
			// Any failure of the call also gives "", not only a missing class.
			Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
					.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
			return (String) info.getClass().getMethod("getId").invoke(info);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalSimOperator(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
	}

	public static String getLocalNetwordTypeName(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public static String getApplicationName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// This looks up the app's own package; a failure is rethrown unchecked.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getApplicationVersion(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getApplicationVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static int getApplicationIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	public static Intent getLauncherIntent(Context context) {
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	/**
	 * Returns the application's meta-data value for key, or null when it is absent.
	 */
	public static String getMetadata(Context context, String key) {
		// Stores the application context for readData before the lookup, even when the key turns
		// out to be absent.
		BeldelinUtil.context = context.getApplicationContext();
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Values that are not strings, such as integer meta-data, are returned through
			// toString.
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isWrite(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void saveData(Context context, String key, String value) {
		// Same preference file as readData and getDeviceUuid.
		context.getSharedPreferences(BeldelinUtil.class.getName(), 0).edit().putString(key, value).commit();
	}

	/**
	 * Precondition: getMetadata has run. A missing key reads as "".
	 */
	public static String readData(String key) {
		return context.getSharedPreferences(BeldelinUtil.class.getName(), 0).getString(key, "");
	}

	public static String rot13(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				// Example: 'n' is 13, and (13 + 13) % 26 = 0 gives 'a'. Applying rot13 twice
				// restores the text. Characters outside a-z and A-Z pass through unchanged.
				c = (char) ('a' + (c - 'a' + 13) % 26);
			} else if (c >= 'A' && c <= 'Z') {
				c = (char) ('A' + (c - 'A' + 13) % 26);
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public static String rot47(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Maps the 94 printable ASCII characters '!'..'~' onto themselves. Example: '!' (33) +
			// 47 = 80 gives 'P'. Because 47 is half of 94, applying rot47 twice restores the text.
			sb.append(c >= '!' && c <= '~' ? (char) ('!' + (c - '!' + 47) % 94) : c);
		}
		return sb.toString();
	}
}

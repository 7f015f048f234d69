/*
 * Collects static entry points for the tracking wrappers and sends the platform's own register and
 * start events to its server. The wrapper methods pass their arguments straight to the matching
 * tracker class. The two event methods build a GET request from static platform settings, device
 * details and a per-install id kept in shared preferences. The request runs on a shared cached
 * thread pool. On a reply without a zero retcode, or on an exception, the method resubmits itself
 * with an incremented count and stops once the count reaches three.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.beldelin.platform.android.tracker.google.GoogleAnalyticsSdk;
import com.beldelin.platform.android.tracker.mat.MATSdk;
import com.beldelin.platform.android.tracker.party.PartySdk;
import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BeldelinSdkTracker {

	/**
	 * Created lazily by the first event call and shared by both event methods and their retries.
	 */
	private static ExecutorService cachedThreadPool = null;

	/**
	 * Each wrapper below forwards its arguments unchanged to its tracker class; nothing is checked
	 * or stored here.
	 */
	public static final void GoogleAnalyticsActivityStart(Activity activity) {
		GoogleAnalyticsSdk.activityStart(activity);
	}

	public static final void GoogleAnalyticsActivityStop(Activity activity) {
		GoogleAnalyticsSdk.activityStop(activity);
	}

	public static final void MATactivityStart(Activity activity) {
		MATSdk.activityStart(activity);
	}

	public static final MobileAppTracker MATnewTracker(Context context, String advertiserId, String conversionKey, boolean shouldHash) {
		return MATSdk.newTracker(context, advertiserId, conversionKey, shouldHash);
	}

	public static final void MATsetMATResponse(MATResponse matResponse) {
		MATSdk.setMATResponse(matResponse);
	}

	public static final void MATtrackAction(String actionName) {
		MATSdk.trackAction(actionName);
	}

	public static final void MATtrackInstall(Context context) {
		MATSdk.trackInstall(context);
	}

	public static final void MATtrackPurchase(Double price, String productId) {
		MATSdk.trackPurchase(price, productId);
	}

	public static final void MATtrackRegist() {
		MATSdk.trackRegist();
	}

	/**
	 * times counts attempts, so a caller passing 0 gets at most three tries (0, 1, 2); a retry
	 * with times 3 returns at once. Nothing is sent before a user entity exists or while the API
	 * URL is empty.
	 */
	public static final void beldelinRegistTracker(final Context context, final String type, final int times) {
		if (Beldelin.BELDELIN_USER_ENTITY == null || "".equals(Beldelin.LP_API_URL) || times >= 3) {
			return;
		}

		if (cachedThreadPool == null) {
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		cachedThreadPool.execute(new Runnable() {

			@Override
			public final void run() {
				Bundle parameters = null;
				String openUDID = null;
				try {
					// Same preferences file and key as beldelinStartTracker, so both events report
					// one openudid; whichever runs first generates and commits it.
					SharedPreferences sp = context.getSharedPreferences("com.beldelin.platform.android.BeldelinSdkTracker", Context.MODE_PRIVATE);
					openUDID = sp.getString("tracker_uuid", "");
					if ("".equals(openUDID)) {
						openUDID = Beldelin.getOpenUDID(context);
						sp.edit().putString("tracker_uuid", openUDID).commit();
					}

					parameters = new Bundle();
					parameters.putString("plat_id", Beldelin.PLAT_ID);
					parameters.putString("u1", Beldelin.UNION_ID);
					parameters.putString("u2", Beldelin.UNION_S_ID);
					parameters.putString("product_id", Beldelin.PRODUCT_ID);
					parameters.putString("package_name", context.getPackageName());
					parameters.putString("product_version", BeldelinUtil.getApplicationVersion(context));
					parameters.putString("user_id", Beldelin.BELDELIN_USER_ENTITY.getUserId());
					parameters.putString("user_name", Beldelin.BELDELIN_USER_ENTITY.getUname());
					parameters.putString("idfa", "");
					parameters.putString("mac", BeldelinUtil.getLocalMacAddress(context));
					parameters.putString("openudid", openUDID);
					parameters.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
					parameters.putString("os", "android");
					parameters.putString("type", Build.BRAND);
					parameters.putString("model", Build.MODEL);
					parameters.putString("version", Build.VERSION.RELEASE);
					// Width by height in pixels from the current display metrics, for example
					// 1080x1920.
					parameters.putString("resolution", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
					parameters.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
					parameters.putString("operator", BeldelinUtil.getLocalSimOperator(context));
					parameters.putString("log_type", type);
					parameters.putString("times", times + "");

					String url = Beldelin.LP_API_URL + "regist.php";
					// Success needs a parsed object with retcode 0; a null result, a missing key
					// or any other code queues a new attempt on the pool.
					String content = BeldelinUtil.openUrl(url, "GET", parameters, "");
					JSONObject object = BeldelinUtil.parseJson(content);
					if ((object == null || !object.has("retcode") || object.optInt("retcode") != 0) && times < 3) {
						beldelinRegistTracker(context, type, times + 1);
					}
				} catch (Exception e) {
					// Exceptions also retry, including failures while collecting parameters, so
					// repeated errors give up to three attempts.
					if (times < 3) {
						beldelinRegistTracker(context, type, times + 1);
					}
					BeldelinUtil.logd("com.beldelin.platform.android.BeldelinSdkTracker", ":beldelinRegistTracker:" + e.getMessage());
				}
			}

		});
	}

	/**
	 * Uses the same retry scheme as beldelinRegistTracker, but needs no logged-in user. It also
	 * reports first start and the time in seconds.
	 */
	public static final void beldelinStartTracker(final Context context, final int times) {
		if ("".equals(Beldelin.LP_API_URL) || times >= 3) {
			return;
		}

		if (cachedThreadPool == null) {
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		cachedThreadPool.execute(new Runnable() {
			@Override
			public final void run() {
				Bundle parameters = null;
				String openUDID = null;
				try {
					boolean firstStart = false;
					SharedPreferences sp = context.getSharedPreferences("com.beldelin.platform.android.BeldelinSdkTracker", Context.MODE_PRIVATE);
					openUDID = sp.getString("tracker_uuid", "");
					// An empty stored id marks the first start; this must be read before the id is
					// generated and saved below, or first_start would never be 1.
					if ("".equals(openUDID)) {
						firstStart = true;
					}
					if ("".equals(openUDID)) {
						openUDID = Beldelin.getOpenUDID(context);
						sp.edit().putString("tracker_uuid", openUDID).commit();
					}

					parameters = new Bundle();
					parameters.putString("plat_id", Beldelin.PLAT_ID);
					parameters.putString("u1", Beldelin.UNION_ID);
					parameters.putString("u2", Beldelin.UNION_S_ID);
					parameters.putString("product_id", Beldelin.PRODUCT_ID);
					parameters.putString("package_name", context.getPackageName());
					parameters.putString("product_version", BeldelinUtil.getApplicationVersion(context));
					parameters.putString("idfa", "");
					parameters.putString("mac", BeldelinUtil.getLocalMacAddress(context));
					parameters.putString("openudid", openUDID);
					parameters.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
					// Milliseconds divided by 1000, so 1234567 ms is sent as 1234.
					parameters.putString("time", System.currentTimeMillis() / 1000 + "");
					// Sent as the text 1 or 0.
					parameters.putString("first_start", (firstStart ? 1 : 0) + "");
					parameters.putString("os", "android");
					parameters.putString("type", Build.BRAND);
					parameters.putString("model", Build.MODEL);
					parameters.putString("version", Build.VERSION.RELEASE);
					parameters.putString("resolution", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
					parameters.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
					parameters.putString("operator", BeldelinUtil.getLocalSimOperator(context));
					parameters.putString("times", times + "");

					String url = Beldelin.LP_API_URL + "start.php";
					String content = BeldelinUtil.openUrl(url, "GET", parameters, "");
					JSONObject object = BeldelinUtil.parseJson(content);
					if ((object == null || !object.has("retcode") || object.optInt("retcode") != 0) && times < 3) {
						beldelinStartTracker(context, times + 1);
					}
				} catch (Exception e) {
					if (times < 3) {
						beldelinStartTracker(context, times + 1);
					}
					BeldelinUtil.logd("com.beldelin.platform.android.BeldelinSdkTracker", ":beldelinStartTracker:" + e.getMessage());
				}
			}

		});
	}

	/**
	 * The party methods, like those above, only delegate to their wrapper class.
	 */
	public static final void partyEvent(int type) {
		PartySdk.event(type);
	}

	public static final void partyEvent(String type) {
		PartySdk.event(type);
	}

	public static final void partyPayment(String prodName, float prodPrice, String currency, int quantity) {
		PartySdk.payment(prodName, prodPrice, currency, quantity);
	}

	public static final void partySetDebugMode(boolean mode) {
		PartySdk.setDebugMode(mode);
	}

	public static final void partySetOptionalParam(String key, String value) {
		PartySdk.setOptionalParam(key, value);
	}

	public static final void partyStart(Context context, int advId, String key) {
		PartySdk.start(context, advId, key);
	}
}

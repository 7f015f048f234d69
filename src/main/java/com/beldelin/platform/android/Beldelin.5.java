package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin {
	private static String inheritLoginUrl;
	private static String extraConfig = "";
	public static String SERVICE_LOCATION = "";
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	private static String serverListJson = "";
	protected static String MOBILE_CENTER_URL = "";
	private static String payBaseUrl = "";
	private static String facebookLoginUrl = "";
	private static String googlePayInterfaceV1 = "";
	private static String googleChannel = "";
	private static String googlePayInterfaceV3 = "";

	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();

	public static String PAY_ORDER_EXT = "";

	public static PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
	public static LoginListener BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;

	public static void facebookSendRequest(final Context context,
			String message) {
		Class clazz = null;
		try {
			clazz = Class
					.forName("com.beldelin.platform.android.facebook.FBActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"FBActivity not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
		if (clazz != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0 ? true : false;
			if (resolved) {
				intent.putExtra("act", "request");
				intent.putExtras(params);
				context.startActivity(intent);
			}
		}
	}

	public static void facebookSendRequest(final Context context,
			String message, DialogListener listener) {
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequest(context, message);
	}

	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> ids) {
		Class clazz = null;
		try {
			clazz = Class
					.forName("com.beldelin.platform.android.facebook.FBActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"FBActivity not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
		if (clazz != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			String to = "";
			for (int i = 0; i < ids.size(); i++) {
				to += (i == ids.size() - 1 ? ids.get(i) : ids.get(i) + ",");
			}
			params.putString("to", to);
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0 ? true : false;
			if (resolved) {
				intent.putExtra("act", "request");
				intent.putExtras(params);
				context.startActivity(intent);
			}
		}
	}

	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> ids, DialogListener listener) {
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequestByIds(context, message, ids);
	}

	public static void facebookTokenLogin(final Context context,
			String accessToken, LoginListener loginListener) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("pid", PRODUCT_ID);
		bundle.putString("fb_app_id", BeldelinUtil.getMetadata(context,
				"com.facebook.sdk.ApplicationId"));
		final LoginListener overLoginListener = loginListener;
		asyncRequest(facebookLoginUrl, bundle, "POST", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-4,
							e.getMessage(), null);
				if (overLoginListener != null)
					overLoginListener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-2,
							e.getMessage(), null);
				if (overLoginListener != null)
					overLoginListener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-3,
							e.getMessage(), null);
				if (overLoginListener != null)
					overLoginListener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				BeldelinEntity entity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = entity;
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(retcode,
							retmsg, entity);
				if (overLoginListener != null)
					overLoginListener.onComplete(retcode, retmsg, entity);
				if (retcode == 0) {
					if (BELDELIN_WEB_LOGIN_DIALOG_LISTENER == null) {
						BeldelinPollService.pollServiceRegist(context);
						BeldelinSdkTracker.beldelinRegistTracker(context, entity
								.getIsNewUser() ? "reg" : "login", 0);
					}
				}
			}
		});
	}

	public static BeldelinDataEntity getAdShow(String appid) {
		Bundle bundle = new Bundle();
		bundle.putString("appid", appid);
		bundle.putString("act", "User.getADShow");
		String response = syncRequest(MOBILE_CENTER_URL, bundle, "GET");
		return new BeldelinDataEntity(response);
	}

	public static void getAdShow(String appid, final GetAdShowListener listener) {
		Bundle bundle = new Bundle();
		bundle.putString("appid", appid);
		bundle.putString("act", "User.getADShow");
		asyncRequest(MOBILE_CENTER_URL, bundle, "GET", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getAdShow:" + e.getMessage());
				listener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getAdShow:" + e.getMessage());
				listener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getAdShow:" + e.getMessage());
				listener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				BeldelinDataEntity entity = new BeldelinDataEntity(response);
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				listener.onComplete(retcode, retmsg, entity);
			}
		});
	}

	public static String getOpenUDID(Context context) {
		String value = null;
		try {
			value = BeldelinUtil.getLocalDeviceId(context);
			if (value == null || value.equals(""))
				value = BeldelinUtil.getLocalAndroidId(context);
			if ("9774d56d682e549c".equals(value))
				value = BeldelinUtil.getDeviceUuid(context);
		} catch (Exception localException) {
		}
		if (value == null)
			value = "";
		else
			value = BeldelinUtil.md5(value).toLowerCase();
		return value;
	}

	public static BeldelinDataEntity getOrder(String cpId) {
		String url = payBaseUrl + "proxy/" + cpId + "/getorderid.php";
		Bundle parameters = new Bundle();
		String customData = buildUserInfoJson();
		parameters.putString("customData", customData);
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		return new BeldelinDataEntity(syncRequest(url, parameters, "POST"));
	}

	public static void getOrder(String cpId, final GetOrderListener listener) {
		String url = payBaseUrl + "proxy/" + cpId + "/getorderid.php";
		Bundle parameters = new Bundle();
		String customData = buildUserInfoJson();
		parameters.putString("customData", customData);
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		asyncRequest(url, parameters, "POST", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				BeldelinDataEntity entity = new BeldelinDataEntity(response);
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				listener.onComplete(retcode, retmsg, entity);
			}
		});
	}

	public static ArrayList<BeldelinServerListEntity> getServerList(
			Context context) {
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("act", "User.getServersList");
		serverListJson = syncRequest(MOBILE_CENTER_URL, parameters, "GET");
		return new BeldelinServerListEntity().parse(serverListJson);
	}

	public static ArrayList<BeldelinServerListEntity> getServerList(
			Context context, String userId, String uname, String credential) {
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(userId);
		user.setUname(uname);
		user.setKLSSO(credential);
		BELDELIN_USER_ENTITY = user;
		return getServerList(context);
	}

	public static void getServerList(Context context,
			final GetServerListListener listener, final boolean callbackList) {
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("act", "User.getServersList");
		asyncRequest(MOBILE_CENTER_URL, parameters, "GET", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getServerList:" + e.getMessage());
				listener.onComplete(-4, e.getMessage(), null, "");
			}

			public final void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getServerList:" + e.getMessage());
				listener.onComplete(-2, e.getMessage(), null, "");
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getServerList:" + e.getMessage());
				listener.onComplete(-3, e.getMessage(), null, "");
			}

			public final void onComplete(String response) {
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				serverListJson = response;
				ArrayList servers = null;
				if (callbackList)
					servers = entity.parse(serverListJson);
				listener.onComplete(0, "success", servers, response);
			}
		});
	}

	public static void getServerList(Context context,
			GetServerListListener listener, boolean callbackList,
			String userId, String uname, String credential) {
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(userId);
		user.setUname(uname);
		user.setKLSSO(credential);
		BELDELIN_USER_ENTITY = user;
		getServerList(context, listener, callbackList);
	}

	public static String getServerListJson(Context context) {
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("act", "User.getServersList");
		serverListJson = syncRequest(MOBILE_CENTER_URL, parameters, "GET");
		return serverListJson;
	}

	public static String getServerListJson(Context context, String userId,
			String uname, String credential) {
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(userId);
		user.setUname(uname);
		user.setKLSSO(credential);
		BELDELIN_USER_ENTITY = user;
		return getServerListJson(context);
	}

	public static int getUserAge(Context context) {
		if (BELDELIN_USER_ENTITY == null)
			return 0;
		BeldelinUserDBHelper dbHelper = new BeldelinUserDBHelper(context);
		return dbHelper.getUserAge(BELDELIN_USER_ENTITY.getUserId());
	}

	public static void googlePlayPurchase(Context context, String cpOrderId) {
		googlePlayPurchaseV3(context, cpOrderId);
	}

	public static void googlePlayPurchasePlatForm(String signedData,
			String signature, String goodsId, String cpOrderId,
			final PurchaseListener listener) {
		String userId = BELDELIN_USER_ENTITY.getUserId();
		String userName = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals(""))
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					":googlePlayPurchasePlatForm:userId is empty.");
		Bundle parameters = new Bundle();
		parameters.putString("ac_id", AC_ID);
		parameters.putString("user_id", userId);
		parameters.putString("user_name", userName);
		parameters.putString("pay_platform", PLATFORM_DOMAIN);
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("rid", SERVER_ID);
		parameters.putString("pay_partners_order_id", cpOrderId);
		parameters.putString("signture_data", signedData);
		parameters.putString("signture", signature);
		parameters.putString("goods_id", goodsId);
		String purchaseUrl;
		if (signedData.contains("developerPayload"))
			purchaseUrl = googlePayInterfaceV3;
		else
			purchaseUrl = googlePayInterfaceV1;
		asyncRequest(purchaseUrl, parameters, "POST", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				listener.onComplete(-4, e.getMessage());
			}

			public final void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage());
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage());
			}

			public final void onComplete(String response) {
				try {
					JSONObject jsonResult = BeldelinUtil.parseJson(response);
					int retcode = jsonResult.getInt("retcode");
					String retmsg = jsonResult.getString("retmsg");
					listener.onComplete(retcode, retmsg);
					if (retcode == 0 && BELDELIN_PURCHASE_SUCCESS_LISTENER != null)
						BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
				} catch (Exception e) {
					listener.onComplete(-5, e.getMessage());
				}
			}
		});
	}

	public static void googlePlayPurchaseV3(final Context context,
			final String cpOrderId) {
		List extList = new ArrayList();
		extList.add("goodsId\":\"" + cpOrderId);
		extList.add("V\":\"3");
		if (("jp".equals(SERVICE_LOCATION)) || ("jp2".equals(SERVICE_LOCATION))) {
			int age = getUserAge(context);
			if (age <= 0) {
				((Activity) context).runOnUiThread(new Runnable() {
					public final void run() {
						Beldelin.jpUserSelectAge(context, cpOrderId);
					}
				});
				return;
			}
			extList.add("age\":\"" + age);
		}
		PAY_ORDER_EXT = BeldelinUtil.listToJson(extList);
		getOrder(googleChannel, new GetOrderListener() {
			public final void onComplete(int code, String message,
					BeldelinDataEntity entity) {
				if (code == 0) {
					String data = entity.getData();
					try {
						final String orderId = BeldelinUtil.parseJson(data).getString(
								"order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public final void run() {
								Intent intent = new Intent(context,
										GooglePlayV3Activity.class);
								intent.putExtra("sku", String.valueOf(cpOrderId));
								intent.putExtra("orderId", String.valueOf(orderId));
								intent.putExtra(
										"isLandscape",
										context.getResources()
												.getConfiguration().orientation == 2);
								context.startActivity(intent);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context,
								"Generate order failed,please try again later.");
						purchaseClose("googlePlayPurchaseV3 error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, message);
					purchaseClose("googlePlayPurchaseV3 creat order error");
				}
			}
		});
	}

	public static void googlePlusLogin(final Context context,
			LoginListener loginListener) {
		try {
			Class clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Intent intent = new Intent(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List activities = packageManager.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0 ? true : false;
			if (resolved) {
				clazz.getDeclaredMethod("login", new Class[] { Context.class,
						LoginListener.class }).invoke(clazz, new Object[] {
						context, loginListener });
			}
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"google-play-services_lib not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		}
	}

	public static void googlePlusLogout(Context context) {
		try {
			Class clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Intent intent = new Intent(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List activities = packageManager.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0 ? true : false;
			if (resolved)
				clazz.getDeclaredMethod("logout",
						new Class[] { Context.class }).invoke(clazz,
						new Object[] { context });
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"google-play-services_lib not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		}
	}

	public static void inheritLogin(final Context context, String userName,
			String password, LoginListener loginListener) {
		Bundle parameters = new Bundle();
		parameters.putString("deviceId", getOpenUDID(context));
		parameters.putString("uname", userName);
		parameters.putString("pass", BeldelinUtil.md5(password));
		parameters.putString("pid", PRODUCT_ID);
		final LoginListener overLoginListener = loginListener;
		asyncRequest(inheritLoginUrl, parameters, "POST", new RequestListener() {
			public final void onMalformedURLException(MalformedURLException e) {
				overLoginListener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				overLoginListener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(FileNotFoundException e) {
				overLoginListener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				BeldelinEntity entity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = entity;
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				overLoginListener.onComplete(retcode, retmsg, entity);
				if (retcode == 0) {
					BeldelinPollService.pollServiceRegist(context);
					BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
				}
			}
		});
	}

	public static abstract interface DialogListener {
		public abstract void onComplete(int code, String message);
	}

	public static abstract interface GetAdShowListener {
		public abstract void onComplete(int code, String message,
				BeldelinDataEntity entity);
	}

	public static abstract interface GetOrderListener {
		public abstract void onComplete(int code, String message,
				BeldelinDataEntity entity);
	}

	public static abstract interface GetServerListListener {
		public abstract void onComplete(int code, String message,
				ArrayList<BeldelinServerListEntity> servers,
				String response);
	}

	public static abstract interface LoginListener {
		public abstract void onComplete(int code, String message,
				BeldelinEntity entity);
	}

	public static abstract interface PurchaseListener {
		public abstract void onComplete(int code, String message);
	}

	public static abstract interface RequestListener {
		public abstract void onComplete(String response);

		public abstract void onFileNotFoundException(FileNotFoundException e);

		public abstract void onIOException(IOException e);

		public abstract void onMalformedURLException(MalformedURLException e);
	}
}

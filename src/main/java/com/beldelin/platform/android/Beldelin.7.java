package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.beldelin.platform.android.paypal.PaypalApi;
import com.beldelin.platform.android.samsung.ItemListProcess;
import com.beldelin.platform.android.samsung.PurchaseOneItem;
import com.beldelin.platform.android.samsung.SamsungCallback;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin {
	public interface PurchaseDialogListener {
		public void onComplete(int status, String msg);
	}

	public interface DialogListener {
		public void onComplete(int status, String info);
	}

	public interface PurchaseListener {
		public void onComplete(int status, String info);
	}

	public interface LoginListener {
		public void onComplete(int retCode, String retMsg,
				BeldelinEntity userEntity);
	}

	public interface GetOrderListener {
		public void onComplete(int retCode, String retMsg,
				BeldelinDataEntity data);
	}

	public interface RequestListener {
		public void onComplete(String retJsonStr);

		public void onIOException(IOException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onFileNotFoundException(FileNotFoundException e);
	}

	public interface RegistListener {
		public void onComplete(int retCode, String retMsg,
				BeldelinEntity userEntity);
	}

	private static String lang = "";
	public static String SERVICE_LOCATION = "";
	private static String phoneRegistUrl = "";
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	protected static String UNION_ID = "";
	protected static String UNION_S_ID = "";
	protected static String GAME_CODE = "";
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	private static String mobileMainUrl = "";
	private static String facebookLoginUrl = "";
	protected static String WEB_GO_SKIP_URL = "";
	private static String googlePayInterfaceV1 = "";
	private static String samsungPaymentInterface = "";
	private static String naverPaymentInterface = "";

	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	private static String pushNotifSign = "";
	public static String PAY_PARTENERS_ORDER_ID = "";
	public static String PAY_ORDER_EXT = "";

	public static PurchaseDialogListener BELDELIN_PURCHASE_DIALOG_LISTENER = null;
	public static PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
	public static LoginListener BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
	public static BeldelinDBManager beldelinDBmgr = null;
	public static boolean DEBUG_MODE = false;
	protected static int WINDOW_HEIGHT = 0;
	protected static int WINDOW_WIDTH = 0;
	protected static int pollServiceInterval = 600;

	public static void naverPurchasePlatForm(final String result,
			final String extra, String partenersOrderId,
			final PurchaseListener listener) {

		String userId = BELDELIN_USER_ENTITY.getUserId();
		String uname = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					":naverPurchasePlatForm:userId is empty.");
		}
		Bundle _parameters = new Bundle();
		_parameters.putString("ac_id", AC_ID);
		_parameters.putString("user_id", userId);
		_parameters.putString("user_name", uname);
		_parameters.putString("pay_platform", PLATFORM_DOMAIN);
		_parameters.putString("pid", PRODUCT_ID);
		_parameters.putString("rid", SERVER_ID);
		_parameters.putString("pay_partners_order_id", partenersOrderId);
		_parameters.putString("result", result);
		_parameters.putString("extra", extra);

		Beldelin.asyncRequest(naverPaymentInterface, _parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						try {
							JSONObject retObj = BeldelinUtil.parseJson(retJsonStr);
							int retCode = retObj.getInt("retcode");
							String retMsg = retObj.getString("retmsg");
							listener.onComplete(retCode, retMsg);
							if (retCode == 0
									&& BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
								BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0,
										retJsonStr);
							}
						} catch (JSONException e) {
							listener.onComplete(-5, e.getMessage());
						}
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage());
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage());
					}
				});
	}

	public static void partnerWebLogin(Context context, String url,
			LoginListener listener) {
		BELDELIN_WEB_LOGIN_DIALOG_LISTENER = listener;
		BeldeLinLoginDialog beldelinLoginDialogUrl = new BeldeLinLoginDialog(context,
				url);
		beldelinLoginDialogUrl.show();
	}

	public static void paypalPurchase(final Context context,
			final String productName, final String productPrice) {
		Beldelin.getOrder("paypalmobile", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg,
					BeldelinDataEntity data) {
				if (retCode == 0) {
					String dataStr = data.getData();
					try {
						JSONObject dataObj = BeldelinUtil.parseJson(dataStr);
						final String orderId = dataObj.getString("order_id");
						((Activity) context)
								.runOnUiThread(new Runnable() {
									public void run() {
										PaypalApi.purchase(
												context,
												productName,
												productPrice,
												Beldelin.BELDELIN_USER_ENTITY
														.getUserId(), orderId,
												Beldelin.SERVICE_LOCATION);
									}
								});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("paypalPurchase create order error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, retMsg);
					Beldelin.purchaseClose("paypalPurchase create order error");
				}
			}
		});
	}

	public static void prepareSingleChannelPurchase(Context context,
			String partenersOrderId, PurchaseDialogListener listener) {
		if (beldelinDBmgr == null) {
			beldelinDBmgr = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase();
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
	}

	public static void prepareSingleChannelPurchase(Context context,
			String partenersOrderId, PurchaseDialogListener listener,
			String initServerUrl, String uid, String uname, String sso) {
		initServer(initServerUrl);
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(uid);
		user.setUname(uname);
		user.setKLSSO(sso);
		BELDELIN_USER_ENTITY = user;
		if (beldelinDBmgr == null) {
			beldelinDBmgr = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase();
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
	}

	public static void purchase(Context context, String partenersOrderId) {
		Beldelin.purchase(context, partenersOrderId,null);
	}
	
	public static void purchase(Context context, String partenersOrderId,
			PurchaseDialogListener listener) {
		if (beldelinDBmgr == null) {
			beldelinDBmgr = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase();
		String simOperator = BeldelinUtil.getLocalSimOperator(context);
		String typeName = BeldelinUtil.getLocalNetwordTypeName(context);
		String sso = BELDELIN_USER_ENTITY == null ? "" : BELDELIN_USER_ENTITY
				.getKLSSO();
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
		if (WINDOW_HEIGHT == 0){
			WINDOW_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
			WINDOW_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		}
		
		String PAYMENT_URL = mobileMainUrl + "&debug=" + String.valueOf(DEBUG_MODE) + "&location=" + SERVICE_LOCATION
				+ "&gamecode=" + GAME_CODE + "&simOperator="
				+ simOperator + "&typeName=" + typeName + "&pid=" + PRODUCT_ID
				+ "&rid=" + SERVER_ID + "&partnersOrderId=" + partenersOrderId + "&width=" + WINDOW_WIDTH
				+ "&height=" + WINDOW_HEIGHT + "&token=" + sso;
		// the session token is masked in the log
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
				.append(":PAYMENT_URL:").append(PAYMENT_URL.replace("&token=" + sso, "&token=***")).toString());
		BeldeLinDialog beldelinDialogUrl = new BeldeLinDialog(context, PAYMENT_URL);
		beldelinDialogUrl.show();
	}

	public static void purchase(Context context, String partenersOrderId,
			PurchaseDialogListener listener, String initServerUrl, String uid,
			String uname, String sso) {
		initServer(initServerUrl);
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(uid);
		user.setUname(uname);
		user.setKLSSO(sso);
		BELDELIN_USER_ENTITY = user;
		purchase(context, partenersOrderId, listener);
	}

	public static void purchaseClose(String msg) {
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
				.append(":purchaseClose:").append(msg).toString());
		if (BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
			BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(0, msg);
		}
		BeldelinTimer.cancel();
		BeldelinTimer.start();
	}

	public static void pushServiceInit(Class<?> cls, Context context,
			String mqtt_client_id, String mqtt_password) {
		int notIcon = BeldelinUtil.getApplicationIcon(context);
		String android_id = BeldelinUtil.getLocalAndroidId(context);
		String sign = BeldelinUtil.md5(new StringBuilder()
				.append(mqtt_client_id).append("/").append(android_id)
				.append(mqtt_password).toString());
		pushNotifSign = sign;
		String notTitle = BeldelinUtil.getApplicationName(context);
		context.getSharedPreferences("BeldelinPushService", 0).edit()
				.putString("NOTIF_CLASS", cls.getName())
				.putString("NOTIF_TITLE", notTitle)
				.putString("MQTT_CLIENT_ID", mqtt_client_id)
				.putString("ANDROID_ID", android_id)
				.putString("NOTIF_SIGN", sign).putInt("NOTIF_ICON", notIcon)
				.commit();
		BeldelinPushService.init(cls, notTitle, mqtt_client_id, android_id, sign,
				notIcon);
	}

	public static void pushServiceRegist(final Context context) {
		if (pushNotifSign == null || "".equals(pushNotifSign)) {
			pushNotifSign = context.getSharedPreferences("BeldelinPushService", 0)
					.getString("NOTIF_SIGN", "");
		}
		Bundle _parameters = new Bundle();
		_parameters.putString("task", "register");
		_parameters.putString("appname",
				BeldelinUtil.getApplicationName(context));
		_parameters.putString("appversion",
				BeldelinUtil.getApplicationVersion(context));
		_parameters.putString("deviceuid",
				BeldelinUtil.getLocalAndroidId(context));
		_parameters.putString("devicetoken", pushNotifSign);
		_parameters.putString("devicename", Build.BRAND);
		_parameters.putString("devicemodel", Build.MODEL);
		_parameters.putString("deviceversion", Build.VERSION.RELEASE);
		_parameters.putString("pushbadge", "enabled");
		_parameters.putString("pushalert", "enabled");
		_parameters.putString("pushsound", "enabled");
		_parameters.putString("product_id", PRODUCT_ID);
		_parameters.putString("uid", Beldelin.BELDELIN_USER_ENTITY.getUserId());
		_parameters.putString("uname", Beldelin.BELDELIN_USER_ENTITY.getUname());
		_parameters.putString("development", "production");
		_parameters.putString("area",
				BeldelinUtil.getLocalSimOperator(context));
		String apnsRegistUrl = "http://api.push.example/android/regist.php";
		Beldelin.asyncRequest(apnsRegistUrl, _parameters, "GET",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(retJsonStr).toString());
					}

					@Override
					public void onIOException(IOException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(e.getMessage()).toString());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(e.getMessage()).toString());
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(e.getMessage()).toString());
					}
				});
	}

	public static void pushServiceStart(final Context context) {
		new Thread() {
			public void run() {
				BeldelinPushService.actionStart(context);
			}
		}.start();
	}

	public static void pushServiceStop(final Context context) {
		new Thread() {
			public void run() {
				BeldelinPushService.actionStop(context);
			}
		}.start();
	}

	public static void redirectUrl(Context context, String url) {
		String sso = BELDELIN_USER_ENTITY.getKLSSO();
		BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
		// the session token is masked in the log
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
				.append(":redirectUrl:").append(WEB_GO_SKIP_URL)
				.append("&sso=").append("***").append("&ref=").append(url)
				.toString());
		BeldeLinLoginDialog beldelinLoginDialogUrl = new BeldeLinLoginDialog(context,
				new StringBuilder().append(WEB_GO_SKIP_URL).append("&sso=")
						.append(sso).append("&ref=").append(url).toString());
		beldelinLoginDialogUrl.show();
	}

	public static void redirectUrl(Context context, String url,
			DialogListener listener) {
		String sso = BELDELIN_USER_ENTITY.getKLSSO();
		BeldeLinLoginDialog beldelinLoginDialogUrl = new BeldeLinLoginDialog(context,
				new StringBuilder().append(WEB_GO_SKIP_URL).append("&sso=")
						.append(sso).append("&ref=").append(url).toString(),
				listener);

		beldelinLoginDialogUrl.show();
	}

	public static BeldelinEntity regist(Context context, String username,
			String password) {
		Bundle _parameters = new Bundle();
		_parameters.putString("user_name", username);
		_parameters.putString("password", BeldelinUtil.md5(password));
		_parameters.putString("u", String.valueOf(UNION_ID));
		_parameters.putString("u2", UNION_S_ID);
		BeldelinEntity beldelinEntity = new BeldelinEntity(syncRequest(
				phoneRegistUrl, _parameters, "POST"));
		Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;
		if (beldelinEntity.getRetCode() == 0) {
			BeldelinPollService.pollServiceRegist(context);
			BeldelinSdkTracker.beldelinRegistTracker(context, "reg", 0);
		}
		return beldelinEntity;
	}

	public static void regist(final Context context, String username,
			String password, final RegistListener listener) {
		Bundle _parameters = new Bundle();
		_parameters.putString("user_name", username);
		_parameters.putString("password", BeldelinUtil.md5(password));
		_parameters.putString("u", String.valueOf(UNION_ID));
		_parameters.putString("u2", UNION_S_ID);
		Beldelin.asyncRequest(phoneRegistUrl, _parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						BeldelinEntity beldelinEntity = new BeldelinEntity(retJsonStr);
						Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;
						int retCode = beldelinEntity.getRetCode();
						String retMsg = beldelinEntity.getRetMsg();
						listener.onComplete(retCode, retMsg, beldelinEntity);
						if (retCode == 0) {
							BeldelinPollService.pollServiceRegist(context);
							BeldelinSdkTracker.beldelinRegistTracker(context,
									"reg", 0);
						}
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage(), null);
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage(), null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage(), null);
					}
				});
	}

	public static void restartPollService(Context context, int interval) {
		pollServiceInterval = interval;
		startLoopBroadcast(context, pollServiceInterval,
				"com.beldelin.platform.android.BeldelinPollService");
	}

	public static void samsungItemList(Context context, String itemGroupId,
			String currencyCode, int startNum, SamsungCallback callback) {
		ItemListProcess callApi = new ItemListProcess();
		callApi.get12(context, itemGroupId, currencyCode, startNum, callback);
	}

	public static void samsungPurchase(final Context context,
			final String itemGroupId, final String itemId, final int IapMode) {

		List<String> ext = new ArrayList<String>();
		ext.add("goodsId\":\"" + itemId);

		PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
		Beldelin.getOrder("samsung", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg,
					BeldelinDataEntity data) {
				if (retCode == 0) {
					String dataStr = data.getData();
					try {
						JSONObject dataObj = BeldelinUtil.parseJson(dataStr);
						final String orderId = dataObj.getString("order_id");
						((Activity) context)
								.runOnUiThread(new Runnable() {
									public void run() {
										Intent intent = new Intent(context,
												PurchaseOneItem.class);
										intent.putExtra("ItemGroupId",
												itemGroupId);
										intent.putExtra("ItemId", itemId);
										intent.putExtra("IapMode", IapMode);
										intent.putExtra("HistoryId", orderId);
										intent.putExtra(
												"isLandscape",
												context.getResources()
														.getConfiguration().orientation == 2 ? true
														: false);
										context.startActivity(intent);
									}
								});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context,
								"Generate order failed,please try again later.");
						Beldelin.purchaseClose("samsungPurchase error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, retMsg);
					Beldelin.purchaseClose("samsungPurchase creat order error");
				}
			}
		});
	}

	public static void samsungPurchasePlatForm(final String price,
			String partenersOrderId, final String goodsId,
			final String verifyUrl, final String historyId,
			final String checkcode, final PurchaseListener listener) {
		String userId = BELDELIN_USER_ENTITY.getUserId();
		String uname = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					":googlePlayPurchasePlatForm:userId is empty.");
		}

		Bundle _parameters = new Bundle();
		_parameters.putString("ac_id", AC_ID);
		_parameters.putString("user_id", userId);
		_parameters.putString("user_name", uname);
		_parameters.putString("pay_platform", PLATFORM_DOMAIN);
		_parameters.putString("pid", PRODUCT_ID);
		_parameters.putString("rid", SERVER_ID);
		_parameters.putString("pay_partners_order_id", partenersOrderId);
		_parameters.putString("historyid", historyId);
		_parameters.putString("price", price);
		_parameters.putString("goodsId", goodsId);
		_parameters.putString("verifyUrl", verifyUrl);
		_parameters.putString("checkcode", checkcode);
		Beldelin.asyncRequest(samsungPaymentInterface, _parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						try {
							JSONObject retObj = BeldelinUtil.parseJson(retJsonStr);
							int retCode = retObj.getInt("retcode");
							String retMsg = retObj.getString("retmsg");
							listener.onComplete(retCode, retMsg);
							if (retCode == 0
									&& BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
								BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0,
										retJsonStr);
							}
						} catch (JSONException e) {
							listener.onComplete(-5, e.getMessage());
						}
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage());
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage());
					}
				});
	}

	public static void setGooglePlayInterface(String GooglePlayInterface) {
		googlePayInterfaceV1 = GooglePlayInterface;
	}

}

package com.beldelin.platform.android;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin {

	protected static final Bundle metaData = new Bundle();

	private static String lang = "";

	private static String loginUrl = "";
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	protected static String UNION_ID = "";
	protected static String UNION_S_ID = "";
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	private static String macCheckUrl = "";
	private static String adReportUrl = "";
	protected static String MOBILE_CENTER_URL = "";
	private static String facebookLoginUrl = "";
	private static String ktPaymentInterface = "";
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	public static String PAY_ORDER_EXT = "";
	public static Beldelin.PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
	public static boolean DEBUG_MODE = false;
	protected static int WINDOW_HEIGHT = 0;
	protected static int WINDOW_WIDTH = 0;
	protected static int pollServiceInterval = 600;

	public interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);
	}

	public interface GetOrderListener {
		public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity);
	}

	public interface PurchaseListener {
		public void onComplete(int retCode, String retMsg);
	}

	public static void init(Context context, String _location, String _productId, String _unionId, String _unionSid,
			String _gameCode, boolean _debugMode) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (null != appInfo) {
				if ((null != appInfo.metaData) && (!appInfo.metaData.isEmpty()))
					metaData.putAll(appInfo.metaData);
			}
		} catch (Exception e) {
		}
		if (!metaData.isEmpty()) {
			if (metaData.containsKey("Beldelin.location"))
				_location = String.valueOf(metaData.get("Beldelin.location"));
			if (metaData.containsKey("Beldelin.productId"))
				_productId = String.valueOf(metaData.get("Beldelin.productId"));
			if (metaData.containsKey("Beldelin.unionId"))
				_unionId = String.valueOf(metaData.get("Beldelin.unionId"));
			if (metaData.containsKey("Beldelin.unionSid"))
				_unionSid = String.valueOf(metaData.get("Beldelin.unionSid"));
			if (metaData.containsKey("Beldelin.gameCode"))
				_gameCode = String.valueOf(metaData.get("Beldelin.gameCode"));
			if (metaData.containsKey("Beldelin.debugMode"))
				_debugMode = Boolean.parseBoolean(String.valueOf(metaData.get("Beldelin.debugMode")));
			if (metaData.containsKey("Beldelin.pollServiceInterval"))
				pollServiceInterval = Integer.parseInt(String.valueOf(metaData.get("Beldelin.pollServiceInterval")));
		}
		final String location = _location;
		final String productId = _productId;
		final String unionId = _unionId;
		final String unionSid = _unionSid;
		final String gameCode = _gameCode;
		final boolean debugMode = _debugMode;
		SharedPreferences preferences = context.getSharedPreferences("com.beldelin.platform.android.Beldelin",
				Context.MODE_PRIVATE);
		preferences.edit().putString("productId", productId).commit();
		Beldelin.init2(location, productId, unionId, unionSid, gameCode, debugMode);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "init:" + location + "," + productId + "," + unionId
				+ "," + unionSid + "," + gameCode + "," + debugMode);
		WINDOW_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
		WINDOW_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		BeldelinSdkTracker.beldelinStartTracker(context, 0);
		startLoopBroadcast(context, pollServiceInterval, "com.beldelin.platform.android.BeldelinPollService");
		showFloatButton(context);
		showAd(context);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "init success");
	}

	public static void initAd(Context context, String appid) {
		initAd(context, appid, BeldelinReceiver.getReferrer(context));
	}

	public static void initAd(Context context, String appid, String referrer) {
		Bundle params = new Bundle();
		params.putString("udid", BeldelinUtil.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalDeviceId(context))));
		params.putString("udid2", BeldelinUtil.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalAndroidId(context))));
		params.putString("openudid", getOpenUDID(context));
		params.putString("mac", BeldelinUtil.getLocalMacAddress(context));
		params.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
		params.putString("referrer", referrer);
		params.putString("appid", appid);
		params.putString("act", "User.getAdReport");
		asyncRequest(adReportUrl, params, "GET", new RequestListener() {
			@Override
			public void onComplete(final String response) {
				try {
					JSONArray array = new JSONArray(response);
					int count = array.length();
					for (int i = 0; i < count; i++) {
						JSONObject item = array.getJSONObject(i);
						JSONObject report = BeldelinUtil.parseJson(item.toString());
						final String url = report.getString("url");
						final String reportHeader = report.getString("reportHeader");
						final String data = report.getString("data");
						new Thread() {
							@Override
							public void run() {
								try {
									String action = "GET";
									Bundle params = null;
									String accept = "";
									if (!data.equals("")) {
										action = "POST";
										params = BeldelinUtil.decodeUrl(data);
									}
									if (!reportHeader.equals("")) {
										JSONObject header = BeldelinUtil.parseJson(reportHeader);
										accept = header.getString("Accept");
									}
									BeldelinUtil.openUrl(url, action, params, accept);
								} catch (MalformedURLException e) {
									BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
											":initAd:MalformedURLException:" + e.getMessage());
								} catch (IOException e) {
									BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
											":initAd:IOException:" + e.getMessage());
								} catch (Exception e) {
									BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
											":initAd:Exception:" + e.getMessage());
								}
							}
						}.start();
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
							":initAd:Parse Json error:" + e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
			}
		});
	}

	public static void initServer(String serverId) {
		SERVER_ID = serverId;
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVER_ID:" + SERVER_ID);
		Bundle params = new Bundle();
		params.putString("pid", PRODUCT_ID);
		params.putString("rid", SERVER_ID);
		params.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		params.putString("uname", BELDELIN_USER_ENTITY.getUname());
		params.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		params.putString("act", "User.login");
		asyncRequest(MOBILE_CENTER_URL, params, "GET", new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:onComplete:" + response);
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
			}
		});
	}

	protected static void initUnion(final Context context) {
		Bundle params = new Bundle();
		params.putString("mac", BeldelinUtil.getLocalMacAddress(context));
		params.putString("uuid", BeldelinUtil.getDeviceUuid(context));
		params.putString("package", context.getPackageName());
		asyncRequest(macCheckUrl, params, "GET", new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:onComplete:" + response);
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(response);
					int code = jsonObject.optInt("code", -1);
					String unionID = jsonObject.optString("u1", "");
					String unionS_ID = jsonObject.optString("u2", "");
					if (code == 0 && "".equals(Beldelin.UNION_ID)) {
						Beldelin.UNION_ID = unionID;
						Beldelin.UNION_S_ID = unionS_ID;
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Parse Json error:" + e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initUnion:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initUnion:" + e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initUnion:" + e.getMessage());
			}
		});
	}

	public interface LoginListener {
		public void onComplete(int retCode, String retMsg, BeldelinEntity entity);
	}

	public static void jpUserSelectAge(final Context context, final String payload) {
		if (BELDELIN_USER_ENTITY != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
			dialogBuilder.setTitle("年齢確認");
			dialogBuilder.setMessage("未成年のお客様は、コインの購入について保護者の同意が必要です。\nあなたは20歳以上ですか？");
			dialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					BeldelinUserDBHelper userDBHelper = new BeldelinUserDBHelper(context);
					userDBHelper.setUserAge((BELDELIN_USER_ENTITY).getUserId(), 21);
					dialog.cancel();
					googlePlayPurchase(context, payload);
				}
			});
			dialogBuilder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					rejectUnderagePurchase(context, payload);
					dialog.cancel();
				}
			});
			Dialog dialog = dialogBuilder.create();
			dialog.show();
		}
	}

	/**
	 * kt purchase
	 * 
	 * @param context
	 * @param appId
	 * @param goodsId
	 */
	public static void kTPurchase(final Context context, final String appId, final String goodsId) {
		List<String> parameters = new ArrayList<String>();
		parameters.add("appId\":\"" + appId);
		parameters.add("goodsId\":\"" + goodsId);
		PAY_ORDER_EXT = BeldelinUtil.listToJson(parameters);
		getOrder("kt", new GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity) {
				if (retCode == 0) {
					JSONObject json;
					String data = entity.getData();
					try {
						json = BeldelinUtil.parseJson(data);
						String orderId = json.getString("order_id");
						Class<?> nextClass = null;
						try {
							nextClass = Class.forName("com.beldelin.platform.android.kt.KTIAPActivity");
						} catch (ClassNotFoundException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "KT lib not available");
							BeldelinToastUtil.showMessage(context, "Please add KT SDK.");
							purchaseClose("kTPurchase");
						}
						if (null != nextClass) {
							Bundle bundle = new Bundle();
							bundle.putString("app_id", appId);
							bundle.putString("di_id", goodsId);
							bundle.putString("order_id", orderId);

							Intent intent = new Intent();
							intent.setClass(context, nextClass);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "실패 주문을 생성, 나중에 다시 시도해주세요");
						purchaseClose("kTPurchase error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, "실패 주문을 생성:" + retMsg + "，나중에 다시 시도해주세요");
					purchaseClose("kTPurchase creat order error");
				}
			}
		});
	}

	/**
	 * kt purchase callback
	 * 
	 * @param appId
	 * @param goodsId
	 * @param tId
	 * @param pgTid
	 * @param listener
	 */
	public static void kTPurchasePlatForm(final String appId, final String goodsId, final String tId,
			final String pgTid, final PurchaseListener listener) {
		final String userId = BELDELIN_USER_ENTITY.getUserId();
		final String uname = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":kTPurchasePlatForm:userId is empty.");
		}
		Bundle params = new Bundle();
		params.putString("ac_id", AC_ID);
		params.putString("user_id", userId);
		params.putString("user_name", uname);
		params.putString("pay_platform", PLATFORM_DOMAIN);
		params.putString("pid", PRODUCT_ID);
		params.putString("rid", SERVER_ID);
		params.putString("pay_partners_order_id", pgTid);
		params.putString("app_id", appId);
		params.putString("goods_id", goodsId);
		params.putString("tid", tId);
		params.putString("sandbox", DEBUG_MODE ? "1" : "0");
		asyncRequest(ktPaymentInterface, params, "POST", new RequestListener() {

			@Override
			public void onComplete(String response) {
				try {
					JSONObject json = BeldelinUtil.parseJson(response);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					listener.onComplete(retCode, retMsg);
					if (retCode == 0) {
						if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
							BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
						}
					}
				} catch (Exception e) {
					listener.onComplete(-5, e.getMessage());
				}
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage());
			}
		});
	}

	public static BeldelinEntity login(Context context, String userName, String passWord) {
		Bundle params = new Bundle();
		params.putString("username", userName);
		params.putString("userpass", BeldelinUtil.md5(passWord));
		String response = syncRequest(loginUrl, params, "POST");
		BeldelinEntity entity = new BeldelinEntity(response);
		BELDELIN_USER_ENTITY = entity;
		int retCode = entity.getRetCode();
		if (retCode == 0) {
			BeldelinPollService.pollServiceRegist(context);
			BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
		}
		return entity;
	}

	public static void login(final Context context, String userName, String passWord, final LoginListener listener) {
		Bundle params = new Bundle();
		params.putString("username", userName);
		params.putString("userpass", BeldelinUtil.md5(passWord));
		loginRequst(context, params, listener);
	}

	public static void naverPurchase(final Context context, final String productCode) {
		List<String> parameters = new ArrayList<String>();
		parameters.add("goodsId\":\"" + productCode);
		PAY_ORDER_EXT = BeldelinUtil.listToJson(parameters);
		getOrder("naver", new GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity) {
				if (retCode == 0) {
					JSONObject json;
					String data = entity.getData();
					try {
						json = BeldelinUtil.parseJson(data);
						String orderId = json.getString("order_id");
						int price = json.getInt("price");
						Class<?> nextClass = null;
						try {
							nextClass = Class.forName("com.beldelin.platform.android.naver.NVIAPActivity");
						} catch (ClassNotFoundException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "naver lib not available");
							BeldelinToastUtil.showMessage(context, "Please add naver SDK.");
							purchaseClose("naverPurchase");
						}
						if (null != nextClass) {
							Intent intent = new Intent();
							intent.setClass(context, nextClass);
							intent.putExtra("productCode", productCode + "");
							intent.putExtra("price", price);
							intent.putExtra("orderId", orderId + "");
							intent.putExtra("isLandscape", context.getResources()
									.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
							context.startActivity(intent);
						}
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "Generate order failed,please try again later.");
						purchaseClose("naverPurchase create order error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, "Generate order failed:" + retMsg
							+ ",please try again later.");
					purchaseClose("naverPurchase create order error");
				}
			}
		});
	}

	public static void loginRequst(final Context context, Bundle params, final LoginListener listener) {
		asyncRequest(loginUrl, params, "POST", new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinEntity entity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = entity;
				int retCode = entity.getRetCode();
				String retMsg = entity.getRetMsg();
				listener.onComplete(retCode, retMsg, entity);
				if (retCode == 0) {
					BeldelinPollService.pollServiceRegist(context);
					BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
				}
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage(), null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}
		});
	}

	public static void logout(Context context) {
		BELDELIN_USER_ENTITY = new BeldelinEntity();
		facebookLogout(context);
	}
}

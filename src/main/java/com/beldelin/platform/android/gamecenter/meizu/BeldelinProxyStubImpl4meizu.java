/*
 * Adapts Beldelin's login, purchase, exit and lifecycle calls to the Meizu game center SDK. init
 * reads the Meizu app id and key from proxy meta data and starts the SDK. doLogin hands a
 * successful Meizu session to Beldelin.thirdPartyLogin for the "meizu" channel. purchase first
 * gets a Beldelin order and only then opens Meizu online payment for it. The proxy field is set in
 * init and read later inside asynchronous SDK callbacks, both for meta data and for the purchase
 * and logout listeners.
 */
package com.beldelin.platform.android.gamecenter.meizu;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.RegistListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.meizu.gamecenter.sdk.MzAccountInfo;
import com.meizu.gamecenter.sdk.MzBuyInfo;
import com.meizu.gamecenter.sdk.MzGameCenterPlatform;
import com.meizu.gamecenter.sdk.MzLoginListener;
import com.meizu.gamecenter.sdk.MzPayListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Meizu game center adapter for BeldelinProxyStub. init must run before any other call, since it is
 * the only place that sets proxy.
 */
public class BeldelinProxyStubImpl4meizu implements BeldelinProxyStub {
	BeldelinProxy proxy;
	/**
	 * Both keys are filled from meta data by init and passed to MzGameCenterPlatform.init;
	 * String.valueOf turns a missing entry into the text "null" instead of failing.
	 */
	private String appid = "";
	private String appkey = "";

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "login");

		MzGameCenterPlatform.login(activity, new MzLoginListener() {

			@Override
			public void onLoginResult(int code, MzAccountInfo accountInfo,
									  String message) {
				BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "登录 : " + message
						+ " , code = " + code);
				// Meizu code 0 continues to the Beldelin server login. Code 2 is a user cancel and
				// any other code is a failure; both reach the caller as -100 with a null entity.
				switch (code) {
				case 0:
					List<String> params = new ArrayList<String>();
					// Each entry is a key and value fragment such as appid":"<id> with no outer
					// quotes; the uid comes from the Meizu account and the token from its session,
					// and listToJson turns the list into the thirdPartyLogin payload.
					params.add("appid\":\""+proxy.getMetaData().get("Beldelin.meizu.appid"));
					params.add("uid\":" + "\""+accountInfo.getUid());
					params.add("token\":\""+accountInfo.getSession());

					String param = BeldelinUtil.listToJson(params);
					BeldelinToastUtil.showProgressDialog(activity, "",
							"加载中……");
					Beldelin.thirdPartyLogin(activity, param, "meizu", Beldelin.DEBUG_MODE,
							new RegistListener() {
								@Override
								public void onComplete(int status,
										String message, BeldelinEntity entity) {
									// The progress dialog opened before the request stays up until
									// the server answers, and the caller gets the server's status,
									// message and entity unchanged.
									BeldelinToastUtil.hideProgressDialog();
									listener.onComplete(status, message, entity);
								}
							});
					break;
				case 2:
					listener.onComplete(-100, "取消登录", null);
					break;
				default:
					listener.onComplete(-100, "登录失败 : " + message, null);
					break;
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "exit");
		// No confirmation dialog is shown for Meizu, so the callback is told at once that none
		// appeared.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "init");
		appid = String.valueOf(proxy.getMetaData().get("Beldelin.meizu.appid"));
		appkey = String.valueOf(proxy.getMetaData().get("Beldelin.meizu.appkey"));
		MzGameCenterPlatform.init(activity.getApplicationContext(), appid, appkey);
		// Completion is reported as status 0 as soon as MzGameCenterPlatform.init returns, without
		// waiting on any SDK result.
		callback.onComplete(0, "init finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu",
				"onActivityResult: requestCode=" + requestCode + ",resultCode="
						+ resultCode + ",data=" + data);
	}

	/**
	 * The lifecycle hooks and onActivityResult in this adapter only log and never call the Meizu
	 * SDK.
	 */
	@Override
	public void onCreate(Activity activity) {

		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String productName, final int price,
			int count, String payload, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "purchase:" + productName
				+ "," + price + "," + count + "," + payload);

		// This registers the payload and listener before the order request below.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The order comes from the Beldelin server first. A nonzero status, or order JSON whose
		// order_id cannot be read, ends the purchase with a toast and a listener call.
		Beldelin.getOrder("meizu", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int status, String message,
					BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (status == 0) {
					String orderJson = entity.getData();
					try {
						final JSONObject json = BeldelinUtil.parseJson(orderJson);
						final String orderId = json.getString("order_id");
						// The Meizu order id joins the server order id and the product id with
						// three underscores, so order A1 and product P9 give A1___P9; this same
						// string goes to purchaseListener on success.
						final String gameOrder = orderId + "___" + Beldelin.PRODUCT_ID;
						// The payment screen is opened through runOnUiThread, so it runs on the
						// activity's main thread whichever thread delivered the order callback.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Integer division by 100 drops the remainder, so a price of 650
								// is sent as 6 and any price under 100 as 0.
								int realPrice = price / 100;
								MzBuyInfo mzBuyInfo = new MzBuyInfo(gameOrder, realPrice);
								MzGameCenterPlatform.payOnline(activity, mzBuyInfo, new MzPayListener() {
									@Override
									public void onPayResult(int code, MzBuyInfo orderInfo, String message) {
										// Only code 0 reports the order to purchaseListener; code
										// 2 (cancel) and all other codes are only logged.
										switch (code) {
											case 0:
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener.onComplete(
															0, gameOrder);
												}
												break;
											case 2:
												BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "取消充值");
												break;
											default:
												BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "支付失败 : " + message + " , code = " + code);
												break;
										}
										// The caller gets status 0 for every Meizu payment
										// outcome, so this call marks that the payment screen
										// closed, not that payment succeeded.
										listener.onComplete(0, "meizu pay close");
									}
								});
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(status, message);
				}
			}
		});

	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4meizu", "relogin");

		// The logout listener is told first, with "logout" as the reason, and then a full doLogin
		// runs; no Meizu SDK logout call is made here.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("logout");
		}
		doLogin(activity, listener);
	}
}

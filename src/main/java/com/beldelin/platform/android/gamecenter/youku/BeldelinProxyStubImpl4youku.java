/*
 * Connects the Beldelin platform's channel-stub interface to the Youku game SDK. init creates the
 * SDK and stores the shared proxy. doLogin runs Youku auto-login and passes the session token to
 * Beldelin's third-party login. purchase fetches a server order, then opens Youku's pay screen.
 * reLogin logs out, notifies the proxy's logout listener, then logs in again. The success paths of
 * doLogin and purchase, and all of reLogin, read proxy, so init must run before them; the
 * lifecycle and activity-result methods only log.
 */
package com.beldelin.platform.android.gamecenter.youku;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.act.YKInit;
import com.youku.gamesdk.act.YKPlatform;
import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4youku implements BeldelinProxyStub {
	/**
	 * Assigned only in init and null until then.
	 */
	BeldelinProxy proxy;

	/**
	 * Holds the order id parsed from the most recent successful order response; each purchase
	 * overwrites it.
	 */
	String orderId;

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "login");
		YKPlatform.autoLogin(new YKCallBack() {
			@Override
			public final void onFailed(String msg) {
				// Youku login failure is reported as code -100 with no entity.
				listener.onComplete(-100, msg, null);
			}

			@Override
			public final void onSuccess(Bean bean) {
				YKGameUser user = (YKGameUser) bean;
				List<String> params = new ArrayList<String>();
				// Each entry joins key and value with quote-colon-quote, so an app key of abc
				// gives the text appkey":"abc.
				params.add("appkey\":\""
						+ proxy.getMetaData().getString(
								"YKGAME_APPKEY"));
				params.add("token\":\"" + user.getSession());
				String jsonParams = BeldelinUtil.listToJson(params);
				// The dialog stays up during the platform login and is hidden in its callback
				// whatever code comes back.
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				Beldelin.thirdPartyLogin(activity, jsonParams, "youku",
						Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
							@Override
							public final void onComplete(int code,
									String msg,
									BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								listener.onComplete(code, msg,
										entity);
							}
						});
			}
		}, activity);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "exit");
		// Exit shows no dialog of its own and hands control back through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "init");
		YKInit ykInit = new YKInit(activity);
		ykInit.init(new YKCallBack() {
			@Override
			public void onSuccess(Bean bean) {
				callback.onComplete(0, "init onSuccess");
			}

			@Override
			public void onFailed(String msg) {
				BeldelinToastUtil.showMessage(activity, msg);
				// A failed SDK init still reports code 0 after showing the message, so startup
				// goes on either way.
				callback.onComplete(0, "init onSuccess");
			}
		});
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd(
				"KunlunProxyStubImpl4youku",
				"onActivityResult: requestCode=" + requestCode + ",resultCode="
						+ resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int amount, final int usdCents, final String payload,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "purchase:" + productName
				+ "," + amount + "," + usdCents + "," + payload);
		// The payload and listener are registered with the platform before the order request is
		// sent.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("youku", new Beldelin.GetOrderListener() {
			@Override
			public final void onComplete(int code,
					String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				// Code 0 means the server created an order; any other code and its message go
				// straight to the listener.
				if (code == 0) {
					String info = entity.getData();
					try {
						JSONObject orderObj = BeldelinUtil.parseJson(info);
						orderId = orderObj.getString("order_id");
						// Copied into a final local so the pay screen and its callbacks use this
						// purchase's order id, even if a later order changes orderId first.
						final String serverOrderId = orderId;
						// The pay bean is built and doPay is called on the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								YKPayBean bean = new YKPayBean();
								bean.setAmount(String.valueOf(amount));
								// the app order id carries the product id after a "___" separator
								bean.setAppOrderId(serverOrderId + "___" + Beldelin.PRODUCT_ID);
								bean.setNotifyUri(Beldelin.YOUKU_PAYMENT_INTERFACE);
								// Integer division truncates, so amount 650 with usdCents 100
								// gives product id "6"; usdCents 0 throws ArithmeticException
								// inside this runnable.
								bean.setProductId(String.valueOf(amount/usdCents));
								bean.setProductName(productName);
								YKPlatform.doPay(activity, bean, new YKCallBack() {
									public void onSuccess(Bean result) {
										BeldelinUtil.logd("KunlunProxyStubImpl4youku", "youku onSuccess");
										// The purchase listener receives the server order id,
										// while the dialog listener only gets code 0 and a
										// message.
										if (proxy.purchaseListener != null) {
											proxy.purchaseListener.onComplete(
													0, serverOrderId);
										}
										listener.onComplete(0, "youku onSuccess");
									}

									public void onFailed(String msg) {
										BeldelinUtil.logd("KunlunProxyStubImpl4youku", "youku onFailed");
										listener.onComplete(-1, "youku onFailed");
									}
								});
							}
						});

					} catch (JSONException e) {
						// Reached when the order data is not valid JSON or has no order_id key.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}

				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}

			}
		});
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4youku", "relogin");
		YKPlatform.logout(activity);
		// The logout listener is told before the new login starts, so it runs ahead of any login
		// result.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("relogin");
		}
		// The listener receives the outcome of a fresh auto-login through the same path as a first
		// login.
		this.doLogin(activity, listener);
	}
}

/*
 * Adapts Beldelin platform login, purchase, relogin and lifecycle calls onto the tw360 GameClient
 * SDK. Login sends the SDK user fields plus the APP_CODE meta-data to Beldelin.thirdPartyLogin and
 * hands its result to the caller's listener. Purchase first asks Beldelin for an order, then opens
 * GameClient.payment on the UI thread with that order id, and reports the outcome to the caller
 * and to the proxy's purchase listener. reLogin notifies the logout listener, logs out of the SDK
 * and runs doLogin again, and onDestroy also logs out.
 */
package com.beldelin.platform.android.gamecenter.tw360;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import tw.tw360.sdk.GameClient;
import tw.tw360.sdk.common.LoginCallback;
import tw.tw360.sdk.common.PurchaseCallback;
import tw.tw360.sdk.entities.TW360Purchase;
import tw.tw360.sdk.entities.TW360User;

/**
 * Bridges the Beldelin platform calls to the tw360 GameClient SDK. The proxy field is set only in
 * init, so init must run before doLogin, purchase or reLogin, or they hit a null proxy.
 */
public class BeldelinProxyStubImpl4tw360 implements BeldelinProxyStub {
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "login");
		GameClient.login(activity, new LoginCallback() {
			@Override
			public final void onLoginCallback(boolean isSuccess, TW360User tw360User) {
				if (isSuccess) {
					List<String> params = new ArrayList<String>();
					// Each entry is built as a key, then the \":\" fragment, then the value, with
					// no outer quotes of its own. Missing user fields come through as 0 or an
					// empty string, because optInt and optString do not throw.
					params.add("timestamp\":\"" + tw360User.getAllUserInfo().optInt("timestamp"));
					params.add("username\":\"" + tw360User.getAllUserInfo().optString("username"));
					params.add("token\":\"" + tw360User.getAllUserInfo().optString("token"));
					params.add("appCode\":\"" + proxy.getMetaData().getString("APP_CODE"));
					params.add("loginValidHash\":\"" + tw360User.getAllUserInfo().optString("loginValidHash"));

					String loginstring = BeldelinUtil.listToJson(params);
					// The server's code, message and entity reach the caller's listener unchanged.
					Beldelin.thirdPartyLogin(activity, loginstring, "tw360", Beldelin.DEBUG_MODE,
							new Beldelin.RegistListener() {
								@Override
								public final void onComplete(int code, String msg, BeldelinEntity result) {
									listener.onComplete(code, msg, result);
								}
							});
				} else {
					// A failed SDK login is reported as -101 with no entity, and the Beldelin server
					// is never contacted.
					listener.onComplete(-101, "登錄失敗", null);
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback cb) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "exit");

		// No exit dialog is shown here; the callback is told at once through onNodialog.
		cb.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		// Stores the proxy singleton that doLogin, purchase and reLogin read later.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "init");

		GameClient.init(activity);
		// Code 0 is reported right after GameClient.init returns, without waiting for any SDK
		// callback.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360",
				"onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);

	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onCreate");

	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onDestroy");
		// Destroying the activity also ends the tw360 session.
		GameClient.logout();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onPause");

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int amount, final int count,
			final String callbackUrl, final Beldelin.PurchaseDialogListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4tw360",
				"purchase:" + productName + "," + amount + "," + count + "," + callbackUrl);
		// Registers the callback URL and listener with Beldelin before the order is requested.
		Beldelin.prepareSingleChannelPurchase(activity, callbackUrl, listener);
		Beldelin.getOrder("tw360", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int resultCode, String msg, BeldelinDataEntity result) {
				// Only result code 0 goes on to payment. Any other code is shown as a toast and
				// passed to the listener unchanged.
				if (resultCode == 0) {
					String data = result.getData();
					try {
						// If parsing the order data or reading order_id throws JSONException, the
						// catch below shows a toast and reports -1.
						final String orderID = BeldelinUtil.parseJson(data).getString("order_id");
						// The order callback is not assumed to run on the UI thread, so the SDK
						// payment screen is started through runOnUiThread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only amount goes to the SDK; count is used for logging alone.
								GameClient.payment(activity, amount, productName, orderID, callbackUrl,
										new PurchaseCallback() {
											public final void onPurchaseCallback(boolean isSuccess,
													TW360Purchase tw360Purchase) {
												if (isSuccess) {
													if (proxy.purchaseListener != null) {
														// The global purchase listener gets the Beldelin order
														// id, while the caller's listener gets the tw360
														// purchase text.
														proxy.purchaseListener.onComplete(0, orderID);
													}
													listener.onComplete(0, tw360Purchase.toString());
												} else {
													// On failure the caller gets -1 with the tw360
													// purchase text, and the proxy's purchase listener
													// is not called.
													listener.onComplete(-1, tw360Purchase.toString());
												}
											}
										});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成訂單失敗，請稍後再試");
						listener.onComplete(-1, "生成訂單失敗，請稍後再試");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(resultCode, msg);
				}
			}
		});

	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4tw360", "logout");
		// The logout listener hears onForceReLogin before the SDK session ends. A fresh doLogin
		// then runs and reports to the same listener.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("onForceReLogin");
		}
		GameClient.logout();
		doLogin(activity, listener);
	}
}

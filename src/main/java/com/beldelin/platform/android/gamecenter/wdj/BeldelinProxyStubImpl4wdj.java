/*
 * Bridges the Beldelin proxy calls to the Wandoujia games SDK. init builds or reuses a
 * WandouGamesApi; doLogin and reLogin turn an SDK login into a Beldelin third-party login;
 * purchase creates a server order before starting the SDK payment. The payment outcome arrives
 * later through onActivityResult, which reads it with CallbackAdapter and reports to the listener
 * that purchase stored. wandouApi and purchaseDialogListener are the state these steps share, so
 * init has to run before login, payment or the resume and pause hooks, and purchase before a
 * payment result is handled.
 */
package com.beldelin.platform.android.gamecenter.wdj;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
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
import com.wandoujia.mariosdk.plugin.api.CallbackAdapter;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the Beldelin proxy and the Wandoujia games SDK; init must run before any other
 * call, since every SDK call goes through wandouApi.
 */
public class BeldelinProxyStubImpl4wdj implements BeldelinProxyStub {
	private BeldelinProxy proxy;
	/**
	 * Set by init, either taken from MarioPluginApplication or built from meta-data keys; it stays
	 * null until then.
	 */
	WandouGamesApi wandouApi;
	/**
	 * Kept from the latest purchase call so that onActivityResult, which is given no listener, can
	 * report failure, cancel or success to it.
	 */
	private PurchaseDialogListener purchaseDialogListener;
	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "onCreate");
	}

	@Override
	public void init(final Activity activity, final initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "init");
		wandouApi = MarioPluginApplication.getWandouGamesApi();
		// A null here means no shared instance exists yet, so one is built from meta-data. get
		// returns an Object, so String.valueOf turns it into text before Long.parseLong; a key id
		// that is not a whole number throws NumberFormatException at this point.
		if (wandouApi == null) {
			long appKeyID = Long.parseLong(String.valueOf(proxy.getMetaData().get("Beldelin.wdj.appkey_id")));
			String secretKey = proxy.getMetaData().getString("Beldelin.wdj.secretkey");
			wandouApi = new WandouGamesApi.Builder(activity, appKeyID,
					secretKey).create();
			wandouApi.setLogEnabled(true);
			WandouGamesApi.initPlugin(activity, appKeyID,
					secretKey);
		}
		// Runs on both paths, so an instance from MarioPluginApplication is also initialised with
		// this activity before the callback is told 0.
		wandouApi.init(activity);
		callback.onComplete(0, "finish");
	}

	@Override
	public void reLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "relogin");
		wandouApi.logout(new OnLogoutFinishedListener() {

			@Override
			public final void onLoginFinished(LogoutFinishType finishType) {
				// The logout finish type is not checked: the proxy's logout listener, if set, is
				// told success and a new login starts whatever the outcome.
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("success");
				}
				doLogin(activity, listener);
			}
		});
	}
	
	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "login");

		wandouApi.login(new OnLoginFinishedListener() {
			@Override
			public final void onLoginFinished(LoginFinishType finishType, UnverifiedPlayer unverifiedPlayer) {
				BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "LoginFinishType:"+finishType+":unverifiedPlayer:"+unverifiedPlayer);
				// A cancel is reported as -101 before the player is looked at; any other finish
				// type that comes with a null player ends in -100.
				if(finishType == LoginFinishType.CANCEL){
					listener.onComplete(-101, "取消登录", null);
					return;
				}
				if (unverifiedPlayer != null) {
					String token = unverifiedPlayer.getToken();
					String uid = unverifiedPlayer.getId();
					List<String> params = new ArrayList<String>();
					// Each entry holds a key and its value joined by the \":\" separator; appid,
					// uid and token give three entries in that order.
					params.add("appid\":\""
							+ proxy.getMetaData().get("Beldelin.wdj.appkey_id"));
					// The uid goes through Long.parseLong, so an id outside the long range or
					// with non-digits throws inside this callback and the listener is never
					// called.
					params.add("uid\":\""+ Long.parseLong(uid));
					params.add("token\":\"" + token);
					final String loginJson = BeldelinUtil.listToJson(params);
					// The dialog stays up until the server login answers; it is hidden before the
					// listener gets the server's code, message and entity unchanged.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, loginJson, "wdj", Beldelin.DEBUG_MODE, new RegistListener() {

						@Override
						public void onComplete(int code, String msg,
								BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(code, msg, entity);
						}

					});
				} else {
					listener.onComplete(-100, "登录失败", null);
				}
			}
		});
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int productPrice, final int count, final String customInfo,final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "purchase:" + productName
				+ "," + productPrice + "," + count + "," + customInfo);
		purchaseDialogListener = listener;
		Beldelin.prepareSingleChannelPurchase(activity, customInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("wdj",
				new GetOrderListener() {

					@Override
					public void onComplete(int code, String msg,
							BeldelinDataEntity result) {
						BeldelinToastUtil.hideProgressDialog();
						// Only code 0 goes on to payment; any other code is shown and passed on as
						// the order service gave it. A response without order_id throws
						// JSONException and is reported as -1.
						if (code == 0) {
							String resultData = result.getData();
							try {
								JSONObject data = BeldelinUtil.parseJson(resultData);
								final String orderId = data
										.getString("order_id");
								// runOnUiThread makes the SDK pay call run on the UI thread,
								// whichever thread delivers the order result.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The amount is passed on unchanged as productPrice; the
										// Beldelin order id links the SDK payment to the server
										// order.
										wandouApi.pay(activity, productName,
												productPrice, orderId);
									}
								});
							} catch (JSONException e) {
								BeldelinToastUtil.showMessage(activity,"生成订单失败，请稍后再试");
								listener.onComplete(-1, "生成订单失败，请稍后再试");
							}
						} else {
							BeldelinToastUtil.showMessage(activity,msg);
							listener.onComplete(code, msg);
						}
					}
				});
	}
	
	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "exit");
		// Always answers onNodialog, leaving the exit to the caller.
		callback.onNodialog();
	}
	
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "onResume");
		// Forwards the resume to the SDK; like onPause it uses wandouApi and therefore needs init
		// to have run.
		wandouApi.onResume(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "onPause");
		wandouApi.onPause(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj",
				"onActivityResult: requestCode=" + requestCode + ",resultCode="
						+ resultCode + ",data=" + data);
		// CallbackAdapter reads the SDK result from the returned intent; results it does not
		// handle, and any type other than PAY, reach no listener.
		CallbackAdapter adapter = new CallbackAdapter(data);
		if (adapter.isHandled()) {
			if ("PAY".equals(adapter.type.toString())) {
				// The three status checks are separate ifs; a status other than FAIL, CANCEL or
				// SUCCESS reaches no listener.
				if ("FAIL".equals(adapter.status.toString())) {
					BeldelinToastUtil.showMessage(activity,"充值失败");
					purchaseDialogListener.onComplete(-101, "充值失败");
				}
	
				if ("CANCEL".equals(adapter.status.toString())) {
					BeldelinToastUtil.showMessage(activity,"取消充值");
					purchaseDialogListener.onComplete(-101, "取消充值");
				}
	
				if ("SUCCESS".equals(adapter.status.toString())) {
					// The order id is read from out_trade_no, with optString giving an empty
					// string when it is absent, and passed to proxy.purchaseListener with code 0.
					// A parse failure skips only that step; the toast and the code 0 to
					// purchaseDialogListener still follow.
					String result = adapter.data;
					try {
						JSONObject resultJson = BeldelinUtil.parseJson(result);
						String orderID = resultJson.optString("out_trade_no");
						if (proxy.purchaseListener != null) {
							proxy.purchaseListener.onComplete(0, orderID);
						}
					} catch (JSONException e) {
					}
					BeldelinToastUtil.showMessage(activity,"支付成功");
					purchaseDialogListener.onComplete(0, "wdj onPaymentCompleted");
				}
			}
		}
		
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "onDestroy");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4wdj", "onRestart");
	}

}

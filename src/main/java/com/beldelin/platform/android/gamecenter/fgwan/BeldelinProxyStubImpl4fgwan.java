/*
 * Adapts the fgwan SDK to the BeldelinProxyStub interface driven by the BeldelinProxy singleton.
 * init reads the app id and key from proxy metadata and builds the SDK. Login, relogin and the
 * in-SDK account switch each turn the SDK's userid and token into a payload for
 * Beldelin.thirdPartyLogin and pass that server result to a LoginListener. purchase first gets a
 * server order through Beldelin.getOrder, then opens the SDK pay screen with that order id. init
 * must run first, since it sets proxy, which later callbacks read; other entry points request the
 * SDK object when they find it absent.
 */
package com.beldelin.platform.android.gamecenter.fgwan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fgwansdk.FGwan;
import com.fivegwan.multisdk.api.ResultListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * BeldelinProxyStub的fgwan的实现类。<br>
 */
public class BeldelinProxyStubImpl4fgwan implements BeldelinProxyStub {
	/**
	 * Set only in init; the SDK callbacks read metadata and the global logout and purchase
	 * listeners through it.
	 */
	BeldelinProxy proxy;
	/**
	 * Last listener given to doLogin. The switch-account callback in initSdk reports to it, and
	 * while it is null that callback skips the server login.
	 */
	Beldelin.LoginListener loginListener;
	FGwan fgwanSdk;
	/**
	 * Filled from metadata by init before its call to initSdk.
	 */
	String appid = "";
	String appkey = "";

	/**
	 * Posts SDK construction to the UI thread, so fgwanSdk is assigned only when that runnable
	 * runs; each call builds a new SDK object with a new switch-account listener.
	 */
	final void initSdk(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fgwanSdk = new FGwan(activity, appid, appkey);
				// Fires when the user switches account inside the SDK: the game is told of the
				// logout first, then the new account is logged in on the server.
				fgwanSdk.setSwitchAccountListener(new ResultListener() {
					@Override
					public void onSuccess(Bundle resultBundle) {
						if (proxy.logoutListener != null) {
							proxy.logoutListener.onLogout("logout onSuccess");
						}
						if (loginListener != null) {
							BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
							List<String> list = new ArrayList<String>();
							// Each entry is a key, the quote-colon-quote separator and a value,
							// e.g. uid":"42 for userid 42; BeldelinUtil.listToJson assembles the
							// entries into jsonStr.
							list.add("appid\":\""
									+ proxy.getMetaData()
											.get("Beldelin.fgwan.appid"));
							list.add("uid\":\""
									+ resultBundle.getString( "userid"));
							list.add("token\":\""
									+ resultBundle.getString("token"));
							String jsonStr = BeldelinUtil.listToJson(list);

							BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
							Beldelin.thirdPartyLogin(activity, jsonStr, "fgwan",
									Beldelin.DEBUG_MODE,
									new Beldelin.RegistListener() {

										@Override
										public void onComplete(int code, String msg, BeldelinEntity entity) {
											BeldelinToastUtil.hideProgressDialog();

											// Reports to the listener stored by the latest
											// doLogin, not to any listener tied to the call that
											// built the SDK.
											loginListener.onComplete(code, msg, entity);

										}
									});
						}
					}

					// Switch failures are dropped, and no listener is told.
					@Override
					public void onFailture(int code, String msg) {
					}
				});
			}
		});
	}

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "login");

		// Stored before the SDK call so a later in-SDK account switch reports to this caller.
		loginListener = listener;
		if (fgwanSdk == null)
			initSdk(activity);

		// On success, the SDK's userid and token are sent to Beldelin.thirdPartyLogin under the
		// channel name "fgwan". The caller hears the result only when that server login completes.
		fgwanSdk.login(new ResultListener() {
			@Override
			public void onSuccess(Bundle resultBundle) {
				List<String> list = new ArrayList<String>();
				list.add("appid\":\""
						+ proxy.getMetaData().get("Beldelin.fgwan.appid"));
				list.add("uid\":\"" + resultBundle.getString( "userid"));
				list.add("token\":\"" + resultBundle.getString("token"));
				String jsonStr = BeldelinUtil.listToJson(list);

				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				Beldelin.thirdPartyLogin(activity, jsonStr, "fgwan",
						Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

							@Override
							public void onComplete(int code, String msg, BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();

								listener.onComplete(code, msg, entity);
							}
						});
			}

			@Override
			public void onFailture(int code, String msg) {
				// An SDK-side failure never reaches the server; the SDK code goes into the
				// message, e.g. code 3 gives "[3]登陆失败", with -100 and no entity.
				listener.onComplete(-100, "[" + code + "]登陆失败",null);
			}
		});
	}

	@Override
	public void init(Activity activity, final Beldelin.initCallback cb) {
		// Must be set before anything below, because the SDK callbacks reach metadata and
		// listeners through proxy.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "init");
		// String.valueOf turns a null lookup into the text "null" instead of throwing.
		appid = String.valueOf(proxy.getMetaData().get("Beldelin.fgwan.appid"));
		appkey = String.valueOf(proxy.getMetaData().get("Beldelin.fgwan.appkey"));

		initSdk(activity);

		// Success is reported without waiting for the construction posted by initSdk.
		cb.onComplete(0, "init finish");
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback cb) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "exit");
		// Tells the caller that no exit dialog is shown, leaving exit handling to it.
		cb.onNodialog();
	}

	@Override
	public void purchase(final Activity activity,
                         final String productName, final int amount,
                         final int zone, final String desc,
                         final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "purchase:"
				+ productName + "," + amount + "," + zone + "," + desc);

		// Registers desc and listener with Beldelin before the order request; the outcome below
		// still goes to listener directly.
		Beldelin.prepareSingleChannelPurchase(activity, desc, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		// The server order under channel "fgwan" comes first; the SDK pay screen opens only after
		// an order id exists.
		Beldelin.getOrder("fgwan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg,
					BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String response = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(response);
						// Joins the server order id and the product id, e.g. order_id A17 and
						// PRODUCT_ID p1 give A17___p1; a missing order_id throws JSONException,
						// handled below.
						final String orderId = json.getString("order_id")
								+ "___" + Beldelin.PRODUCT_ID;

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// amount is divided by 100 before it goes to the SDK, and integer
								// division truncates, e.g. 650 gives 6 and 99 gives 0.
								int price = amount / 100;

								String serverId = Beldelin.SERVER_ID;
								if (fgwanSdk == null)
									initSdk(activity);

								fgwanSdk.pay(productName, price, orderId, serverId, new ResultListener() {
									@Override
									public void onSuccess(Bundle resultBundle) {
										// The global purchase listener gets the joined order id,
										// while the dialog listener gets only a fixed message.
										if (proxy.purchaseListener != null) {
											proxy.purchaseListener.onComplete(
													0, orderId);
										}
										listener.onComplete(0,
												"fgwan pay close");
									}

									@Override
									public void onFailture(int what,
											String reason) {
										// Any SDK failure becomes -1 for the caller; the SDK
										// reason is shown only in the toast.
										BeldelinToastUtil.showMessage(activity, "["+reason+"]");
										listener.onComplete(-1,"fgwan pay onFailture");
									}
								});
							}

						});

					} catch (JSONException e) {
						// Unparsable order data, or a response without order_id, ends the purchase
						// before the SDK is called.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A nonzero server code and its message go to the caller unchanged.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});

	}

	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "relogin");
		// The game hears of the logout before the SDK account switch starts, whatever its outcome.
		if (this.proxy.logoutListener != null) {
			this.proxy.logoutListener.onLogout("logout");
		}
		if (fgwanSdk == null)
			initSdk(activity);

		fgwanSdk.changeAccount(activity,
				new ResultListener() {
					@Override
					public void onSuccess(Bundle resultBundle) {
						List<String> list = new ArrayList<String>();
						list.add("appid\":\""
								+ proxy.getMetaData()
										.get("Beldelin.fgwan.appid"));
						list.add("uid\":\""
								+ resultBundle.getString(
										"userid"));
						list.add("token\":\""
								+ resultBundle.getString(
										"token"));
						String jsonStr = BeldelinUtil.listToJson(list);

						BeldelinToastUtil
								.showProgressDialog(activity, "", "加载中……");
						Beldelin.thirdPartyLogin(activity, jsonStr, "fgwan",
								Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

									@Override
									public void onComplete(int code, String msg,
											BeldelinEntity entity) {
										BeldelinToastUtil.hideProgressDialog();

										listener.onComplete(code, msg, entity);
									}
								});
					}

					@Override
					public void onFailture(int code, String msg) {

						// Unlike doLogin, the failure text holds the SDK message rather than its
						// code, e.g. msg busy gives "[busy]登陆失败".
						listener.onComplete(-100, "[" + msg + "]登陆失败",null);

					}
				});
	}

	/**
	 * Lets other code reach the SDK object, requesting its construction when absent.
	 */
	public FGwan getFG(Activity activity) {
		if (fgwanSdk == null)
			initSdk(activity);
		return fgwanSdk;
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onPause");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onResume");
		if(fgwanSdk != null){
			// Forwarded only after the SDK exists; onPause, onDestroy, onRestart, onCreate and
			// onActivityResult just log.
			fgwanSdk.onResume();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan",
				"onActivityResult: requestCode=" + requestCode
						+ ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onRestart");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onStop");
		if(fgwanSdk != null){
			// As in onResume, skipped while the SDK has not been built.
			fgwanSdk.onStop();
		}
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4fgwan", "onCreate");
	}

}

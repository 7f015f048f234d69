/*
 * Adapts the xxwan SDK to the BeldelinProxyStub contract, so the Beldelin layer can log in, pay,
 * exit and pass lifecycle events through one channel. init must run first, because it stores the
 * shared BeldelinProxy that doLogin, purchase, reLogin and the SDK callbacks read for metadata,
 * role data and listeners. Login sends the SDK's user id, timestamp and sign to
 * Beldelin.thirdPartyLogin. Purchase first gets an order id from Beldelin.getOrder and then opens
 * the SDK pay view. Each SDK result comes back through a listener that is registered on
 * XXwanSdkAllManager just before the matching view is shown.
 */
package com.beldelin.platform.android.gamecenter.xxwan;

import android.app.Activity;
import android.content.Intent;

import cn.xxwan.sdkall.frame.eneity.XXLoginCallbackInfo;
import cn.xxwan.sdkall.frame.eneity.XXSdkQuitInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKLoginInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKPayInfo;
import cn.xxwan.sdkall.frame.listener.OnXXwanAPiListener;
import cn.xxwan.sdkall.mx.XXwanSdkAllManager;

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

public class BeldelinProxyStubImpl4xxwan implements BeldelinProxyStub {
	/**
	 * Null until init runs, so doLogin, purchase and reLogin depend on init having been called
	 * first.
	 */
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "login");
		// The listener is registered before showLoginView so the login result has a receiver. An
		// onFial report gives -101, while a null info or a non-zero statusCode gives -100, so
		// callers can tell the two failures apart.
		XXwanSdkAllManager.getInstance(activity).setMloginListener(
					new OnXXwanAPiListener() {
						@Override
						public final void onFial(String message, int status) {
							listener.onComplete(-101, "登陆失败", null);
						}

						@Override
						public final void onSuccess(Object result, int status) {
							XXLoginCallbackInfo info = (XXLoginCallbackInfo) result;
							if (info != null && info.statusCode == 0) {
								List<String> data = new ArrayList<String>();
								// The same metadata key that init passes to initSdk is sent here
								// as the appid.
								int appid = proxy.getMetaData().getInt("Beldelin.xxwan.platfromId");
								// Each entry leaves out its opening and closing quotes because
								// BeldelinUtil.listToJson is expected to add them around the whole
								// pair; for example appid 123 becomes the entry appid":"123.
								data.add("appid\":\"" + appid);
								data.add("uid\":\"" + info.userId);
								data.add("time\":\"" + info.timestamp);
								data.add("token\":\"" + info.sign);
								String loginInfo = BeldelinUtil.listToJson(data);
								// The dialog stays up until thirdPartyLogin calls back, and that
								// callback passes the server's code, message and entity on
								// unchanged.
								BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
								Beldelin.thirdPartyLogin(activity, loginInfo, "xxwan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
									@Override
									public void onComplete(int code, String message, BeldelinEntity entity) {
										BeldelinToastUtil.hideProgressDialog();
										listener.onComplete(code, message, entity);
									}
								});
							} else {
								listener.onComplete(-100, "登陆失败", null);
							}
						}
					});
		XXWanSDKLoginInfo loginInfo = new XXWanSDKLoginInfo();
		// The game id is read with get and converted by String.valueOf, while the server id is
		// read with getInt before conversion.
		loginInfo.setGameId(String.valueOf(proxy.getMetaData().get("XXWAN_GAME_ID")));
		loginInfo.setServerId(String.valueOf(proxy.getMetaData().getInt("Beldelin.xxwan.serverId")));
		XXwanSdkAllManager.getInstance(activity).showLoginView(activity, loginInfo);
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "exit");

		// Only a quit result whose which field equals 2 calls callback.onComplete. A failure, a
		// null info or any other which value is only logged, and the game keeps running.
		XXwanSdkAllManager.getInstance(activity).setMexitListener(new OnXXwanAPiListener() {
				@Override
				public void onFial(String message, int status) {
					BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", message + " ,code = " + status);
				}

				@Override
				public void onSuccess(Object result, int status) {
					XXSdkQuitInfo info = (XXSdkQuitInfo) result;
					BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", info + " ,code = " + status);
					if (info != null) {
						if (info.which == 2) {
							callback.onComplete();
						}
					}
				}
			});

		XXwanSdkAllManager.getInstance(activity).showExitView(activity);
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		// This is set before initSdk, because the logout listener registered on success reads
		// proxy.logoutListener.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "init");
		XXwanSdkAllManager.initSdk(activity, proxy.getMetaData().getInt("Beldelin.xxwan.platfromId"),
				new OnXXwanAPiListener() {
					@Override
					public final void onFial(String message, int status) {
						// On init failure the activity is finished and the callback is never
						// called.
						BeldelinToastUtil.showMessage(activity, "初始化失败");
						activity.finish();
					}

					@Override
					public final void onSuccess(Object result, int status) {
						// The logout listener is registered only after a successful init. It
						// forwards "logout" to proxy.logoutListener and does nothing when none is
						// set.
						XXwanSdkAllManager.getInstance(activity).setMLogoutListener(new OnXXwanAPiListener() {
							@Override
							public void onFial(String logoutMessage, int logoutStatus) {
							}

							@Override
							public void onSuccess(Object logoutResult, int logoutStatus) {
								if (proxy.logoutListener != null) {
									proxy.logoutListener.onLogout("logout");
								}
							}
						});
						callback.onComplete(0, "finish");
					}
				});
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// The result is only logged and is not passed to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", 
				"onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onDestroy");
		// This releases the SDK through doDestoryOut when the host activity is destroyed.
		XXwanSdkAllManager.getInstance(activity).doDestoryOut(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onPause");
		// Paired with onResume, which passes true, so the SDK floating view is shown only while
		// the activity is in the foreground.
		XXwanSdkAllManager.getInstance(activity).handlerToolFloat(activity, false); // 隐藏悬浮框
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onResume");
		XXwanSdkAllManager.getInstance(activity).handlerToolFloat(activity, true); // 显示悬浮框
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String goodsName, final int amount, int curPrice, 
			String payload, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", 
				"purchase:" + goodsName + "," + amount + "," + curPrice + "," + payload);
		// The payload and listener are handed to Beldelin before the order request is made.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The progress dialog is hidden first in the callback, whatever the result code is.
		Beldelin.getOrder("xxwan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String message, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String result = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(result);
						final String channelOrderNo = json.getString("order_id");
						// runOnUiThread posts the listener registration and showPayView to the
						// activity's main thread, whichever thread delivers the order result.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								XXwanSdkAllManager.getInstance(activity).setMpaymentListener(new OnXXwanAPiListener() {
									
										@Override
										public void onSuccess(Object payResult, int payStatus) {
											// Only a successful payment passes the channel order
											// id to proxy.purchaseListener, and only when one is
											// set.
											if (proxy.purchaseListener != null) {
												proxy.purchaseListener.onComplete(0, channelOrderNo);
											}
											listener.onComplete(0, "xxwan onPaymentCompleted");
										}
										
										@Override
										public void onFial(String payMessage, int payStatus) {
											listener.onComplete(0, "xxwan onPaymentCompleted");
										}
									});
								// Integer division drops the remainder, so an amount of 650 gives
								// 6 and any amount below 100 gives 0.
								int intPrice = amount / 100;
								// The callback info joins the order id and Beldelin.PRODUCT_ID with
								// three underscores, so an order "A1" with product id 5 gives
								// "A1___5". The receiving side must split on that same separator.
								String callBackInfo = channelOrderNo + "___" + Beldelin.PRODUCT_ID;
								XXWanSDKPayInfo payInfo = new XXWanSDKPayInfo();
								// The role id, role name and server id are read from
								// proxy.roleInfo when the pay view is built.
								payInfo.setRoleId(proxy.roleInfo.getString("roleId"));
								payInfo.setRoleName(proxy.roleInfo.getString("roleName"));
								payInfo.setServerId(String.valueOf(proxy.roleInfo.getInt("serverId")));
								payInfo.setCallBackInfo(callBackInfo);
								payInfo.setAmount(intPrice);
								payInfo.setFixed(true);
								payInfo.setCallbackURL(Beldelin.XXWAN_PAYMENT_INTERFACE);
								XXwanSdkAllManager.getInstance(activity).showPayView(activity, payInfo);
							}
						});
					} catch (JSONException jsone) {
						// A missing order_id makes getString throw, which is reported to the
						// listener as -1 and shown to the player.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
						return;
					}
				} else {
					// A non-zero order code and its message are shown to the player and passed to
					// the listener unchanged.
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xxwan", "relogin");
		// The logout listener is notified with "success" before the new login starts, so the game
		// can drop the old session first.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

}

/*
 * Bridges the Beldelin proxy calls to the Xiaomi game centre SDK. init fills appInfo from
 * meta-data, registers it with MiCommplatform, sets the screen orientation and starts the update
 * check. doLogin sends the SDK uid and session id to the Beldelin server, and reLogin logs out
 * first and then runs doLogin. purchase obtains an order from the Beldelin server, then pays
 * through the SDK with that order id on the UI thread and reports to the listener passed to
 * purchase. The lifecycle and activity-result hooks only log.
 */
package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the Beldelin proxy and the Xiaomi game centre SDK; appInfo set in init is reused
 * by login for the appid it sends to the server.
 */
public class BeldelinProxyStubImpl4xiaomi implements BeldelinProxyStub {
	BeldelinProxy proxy;
	public MiAppInfo appInfo;

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onCreate");
	}

	@Override
	public void init(Activity activity, initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "init");
		// One boolean flag from meta-data picks horizontal when true and vertical otherwise, both
		// for appInfo and for the running platform instance.
		boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.xiaomi.isLandScape");
		appInfo = new MiAppInfo();
		// String.valueOf turns the Object from get into text, so a numeric app id in meta-data is
		// stored as its digits.
		appInfo.setAppId(String.valueOf(proxy.getMetaData().get("Beldelin.xiaomi.appId")));
		appInfo.setAppKey(proxy.getMetaData().getString("Beldelin.xiaomi.appKey"));
		appInfo.setAppType(MiAppType.online);
		appInfo.setOrientation(isLandScape ? ScreenOrientation.horizontal : ScreenOrientation.vertical);
		MiCommplatform.Init(activity.getApplicationContext(), appInfo);
		MiCommplatform.getInstance().update_screen_orientation(isLandScape ? ScreenOrientation.horizontal : ScreenOrientation.vertical);
		XiaomiUpdateAgent.update(activity);
		// The callback is told 0 right after these calls; no result of the update check is
		// awaited.
		callback.onComplete(0,"finish");
	}

	@Override
	public void purchase(final Activity activity, final String productName,
			final int productPrice, final int count, final String customInfo, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "purchase:" + productName
				+ "," + productPrice + "," + count + "," + customInfo);
		Beldelin.prepareSingleChannelPurchase(activity, customInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("xiaomi", new GetOrderListener() {
			@Override
			public void onComplete(int code, String msg,
					BeldelinDataEntity result) {
				BeldelinToastUtil.hideProgressDialog();
				// Only code 0 continues to payment; other codes are shown and passed on unchanged,
				// and a response without order_id is reported as -1 through the JSONException
				// branch.
				if (code == 0) {
					String resultData = result.getData();
					try {
						JSONObject data = BeldelinUtil.parseJson(resultData);
						final String orderId = data.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MiBuyInfoOnline buyInfo = new MiBuyInfoOnline();
								// Integer division truncates: a productPrice of 650 gives 6, and
								// any price below 100 gives 0.
								int amount = productPrice / 100;
								//小米平台充值的单位是米币
								buyInfo.setCpOrderId(orderId);
								buyInfo.setCpUserInfo(customInfo);
								buyInfo.setMiBi(amount);
								// The role info stored on the proxy is used when present;
								// otherwise a bundle is built with the Beldelin user id as roleId
								// and Beldelin.SERVER_ID as serverName.
								Bundle bundle = proxy.roleInfo;
								if (bundle == null) {
									bundle = new Bundle();
									bundle.putString("roleId", Beldelin.BELDELIN_USER_ENTITY.getUserId());
									bundle.putString("serverName", Beldelin.SERVER_ID);
								}
								MiCommplatform.getInstance().miUniPayOnline(activity, buyInfo,bundle, new OnPayProcessListener() {
									public void finishPayProcess(int code) {
										// Only code 0 passes the order id to
										// proxy.purchaseListener and shows the success toast;
										// after the switch, the dialog listener gets 0 for every
										// code.
										switch (code) {
										case 0:
											{
												if (proxy.purchaseListener != null) {
													proxy.purchaseListener.onComplete(0, orderId);
												}
												BeldelinToastUtil.showMessage(activity,"购买成功");
											}
											break;
										default:
											break;
										}
										listener.onComplete(0, "xiaomi onPaymentCompleted");
									}
								});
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
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "login");

		MiCommplatform.getInstance().miLogin(activity,
				new OnLoginProcessListener() {
					public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
						BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi",
								"finishLoginProcess:" + code);
						// SDK codes map to Beldelin codes: -12 gives -102 cancel, -102 gives -101,
						// and any other non-zero code gives -103.
						switch (code) {
						case 0:
							long uid = accountInfo.getUid();
							String sessionId = accountInfo.getSessionId();
							List<String> params = new ArrayList<String>();
							// The appid comes from appInfo set in init, the SDK session id is sent
							// as token and the numeric uid as text, giving three entries in that
							// order.
							params.add("appid\":\"" + appInfo.getAppId());
							params.add("token\":\"" + sessionId);
							params.add("uid\":\"" + uid);
							final String loginJson = BeldelinUtil.listToJson(params);
							// The dialog stays up until the server login answers and is hidden
							// before the listener gets the server's result unchanged.
							BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
							Beldelin.thirdPartyLogin(activity, loginJson, "xiaomi", Beldelin.DEBUG_MODE, new RegistListener() {

								@Override
								public void onComplete(int code, String msg,
										BeldelinEntity entity) {
									BeldelinToastUtil.hideProgressDialog();
									listener.onComplete(code, msg, entity);
								}

							});
							break;
						case -12:
							listener.onComplete(-102, "取消登录", null);
							break;
						case -102:
							listener.onComplete(-101, "登陆失败", null);
							break;
						// This code leaves the switch without calling the listener, so the caller
						// gets no answer for it.
						case -18006:
							break;
						default:
							listener.onComplete(-103, "登陆失败", null);
							break;
						}
					}
				});
	}

	@Override
	public void reLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "relogin");
		MiCommplatform.getInstance().miLogout(new OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				// The logout code is not checked: the proxy's logout listener, if set, is told
				// success and a new login starts whatever the outcome.
				if (proxy.logoutListener != null) {
					proxy.logoutListener.onLogout("success");
				}
				doLogin(activity, listener);
			}
		});
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "exit");
		// Always answers onNodialog, leaving the exit to the caller.
		callback.onNodialog();
	}

	@Override
	public void onResume(Activity activity) {
		// Nothing is forwarded to the SDK here or in the other lifecycle hooks below; they only
		// log.
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onPause");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi",
				"onActivityResult: requestCode=" + requestCode + ",resultCode="
						+ resultCode + ",data=" + data);
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onDestroy");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onRestart");
	}

}

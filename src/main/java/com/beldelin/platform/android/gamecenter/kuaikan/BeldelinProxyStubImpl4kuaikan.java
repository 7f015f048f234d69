/*
 * Adapts the kuaikan Matrix SDK to the BeldelinProxyStub interface. init configures Matrix with
 * the appId and appKey from the proxy metadata and must run first, since every other path reads
 * proxy. Login and account switch share one flow: the SDK returns a user id, which is signed with
 * an MD5 token over appId, user id, a seconds timestamp and appKey, and then sent to
 * Beldelin.thirdPartyLogin. Purchase fetches an order id from the server, then opens the Matrix
 * pay screen with the user id kept from the last login and decodes the JSON result it returns.
 * Lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.kuaikan;

import android.app.Activity;
import android.content.Intent;

import com.awo.gamesdk.utils.DispatcherCallback;
import com.awo.gamesdk.utils.Matrix;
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

public class BeldelinProxyStubImpl4kuaikan implements BeldelinProxyStub {
	BeldelinProxy proxy;
    /**
     * User id from the latest successful login or account switch, passed to the pay screen; it is
     * null until one succeeds.
     */
    String userId;
	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		// Building this log line already reads the int appId from metadata, so proxy must have
		// been set by init.
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "login"
				+ proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
		Matrix.invokeLoginActivity(activity, new DispatcherCallback() {
			@Override
			public void onFinish(String result1, String result2, String result3) {
				//登陆成功
				if (result1 != null && !result1.equals("")) {
					userId = result1;
					String appId = String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
					// Milliseconds are converted to whole seconds, e.g. 1700000000123 becomes
					// 1700000000.
					long timestamp = System.currentTimeMillis() / 1000;
					String appKey = proxy.getMetaData().getString("Beldelin.kuaikan.appKey");
					// The inputs are joined with no separators: appId 1001, user u42, time
					// 1700000000 and key K give "1001u421700000000K", and its MD5 becomes the
					// token.
					String paramsstr = String.format("%s%s%s%s", appId,result1,timestamp,appKey); 
					String token = BeldelinUtil.md5(paramsstr);
					List<String> fields = new ArrayList<String>();
					fields.add("appId\":\""+appId);
					fields.add("userId\":\""+result1);
					fields.add("time\":\""+timestamp);
					fields.add("token\":\""+token);
					// The sent fields match the signed inputs except appKey, which appears only
					// inside the hash.
					String params = BeldelinUtil.listToJson(fields);
					BeldelinUtil.logd("checkSign", params);
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, params, "kuaikan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						@Override
						public void onComplete(int errorCode, String msg, BeldelinEntity loginedUser) {
							BeldelinToastUtil.hideProgressDialog();
							// The listener is this call's own final argument, not a stored field,
							// so each login reports to its own caller.
							listener.onComplete(errorCode, msg, loginedUser);
						}
					});
				} else {
					// An SDK-side failure returns -103 with no user, without contacting the
					// server.
					listener.onComplete(-103, "登陆失败", null);
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "exit");
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "init");
		// appId is stored as an int in the metadata and converted to a string, the same way login
		// and purchase read it.
		Matrix.init(String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId")), proxy.getMetaData().getString("Beldelin.kuaikan.appKey"));
		
		// Completes immediately after Matrix.init returns.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String productId, final int amount, int count, String payload, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "purchase:" + productId + "," + amount + "," + count + "," + payload);
		// The listener is registered with Beldelin before the order request is sent.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("kuaikan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int errorCode, String error,BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (errorCode == 0) {
					String orderInfo = data.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(orderInfo);
						// A final local, so the nested pay callback captures this order's id.
						final String orderId = json.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Integer division: an amount of 1999 gives a price of 19, and an
								// amount of 50 gives 0.
								int price = amount/100;
								String appId = String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
								String appKey = proxy.getMetaData().getString("Beldelin.kuaikan.appKey");
								BeldelinUtil.logd("KunlunProxyStubImpl4snail", "order id "+orderId);
								Matrix.invokePayActivity(activity, new DispatcherCallback() {
									@Override
									public void onFinish(String result1, String result2,String result3) {
										try {
											JSONObject json = new JSONObject(result1);
											// PayStatus is consulted only when ErrorCode is 1.
											int payStatus = json.getInt("PayStatus");
											int payErrorCode = json.getInt("ErrorCode");
											// Codes 0, 2, 5 and 11 report failure to the per-call
											// listener. Code 1 with PayStatus 1 notifies only
											// proxy.purchaseListener with the order id. Any other
											// code, or code 1 with another status, produces no
											// report.
											switch (payErrorCode) {
												case 0:
													BeldelinToastUtil.showMessage(activity, "购买失败");
													listener.onComplete(-1, "购买失败");
													break;
												case 1:
													if (payStatus == 1) {
														BeldelinUtil.logd("KunlunProxyStubImpl4snail", "pay success");
														if (proxy.purchaseListener != null) {
															proxy.purchaseListener.onComplete(0, orderId);
														}
													}
													break;
												case 2:
													BeldelinToastUtil.showMessage(activity, "购买失败");
													listener.onComplete(-1, "购买失败");
													break;
												case 5:
													BeldelinToastUtil.showMessage(activity, "购买失败");
													listener.onComplete(-1, "购买失败");
													break;
												case 11:
													BeldelinToastUtil.showMessage(activity, "购买失败");
													listener.onComplete(-1, "购买失败");
													break;
												default:
													break;
											}
										} catch (Exception e) {
											BeldelinToastUtil.showMessage(activity, "购买失败");
											listener.onComplete(-1, "购买失败");
										}
									}
								}, appId, appKey, userId, orderId, "", "", "", "", price, 10, 15, "");
							}
						});
					} catch (JSONException e1) {
						// A response that cannot be parsed or lacks order_id ends here with code
						// -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// The server's error code and message pass through unchanged.
					BeldelinToastUtil.showMessage(activity, error);
					listener.onComplete(errorCode, error);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "relogin");
		// The logout listener fires with "success" before the switch screen opens, whatever the
		// switch's outcome.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("success");
		}
		//注销重新登录
		Matrix.invokeSwitchAccountActivity(activity, new DispatcherCallback() {
			@Override
			public void onFinish(String result1, String result2, String result3) {
				//登陆成功
				if (result1 != null && !result1.equals("")) {
					userId = result1;
					String appId = String.valueOf(proxy.getMetaData().getInt("Beldelin.kuaikan.appId"));
					long timestamp = System.currentTimeMillis() / 1000;
					String appKey = proxy.getMetaData().getString("Beldelin.kuaikan.appKey");
					String paramsstr = String.format("%s%s%s%s", appId,result1,timestamp,appKey); 
					String token = BeldelinUtil.md5(paramsstr);
					List<String> fields = new ArrayList<String>();
					fields.add("appId\":\""+appId);
					fields.add("userId\":\""+result1);
					fields.add("time\":\""+timestamp);
					fields.add("token\":\""+token);
					String params = BeldelinUtil.listToJson(fields);
					BeldelinUtil.logd("checkSign", params);
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, params, "kuaikan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						@Override
						public void onComplete(int errorCode, String msg, BeldelinEntity loginedUser) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(errorCode, msg, loginedUser);
						}
					});
				} else {
					listener.onComplete(-103, "登陆失败", null);
				}
			}
		});
	}

}

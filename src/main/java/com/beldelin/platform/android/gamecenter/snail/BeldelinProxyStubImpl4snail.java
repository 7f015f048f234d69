/*
 * Connects the platform's BeldelinProxyStub calls to the Snail mobile SDK through
 * SnailCommplatform. init must run first: it sets beldelinProxy, which doLogin, purchase and
 * reLogin all use, reads the app id, key and orientation from proxy metadata, and reports the
 * SDK's init status. After a successful SDK login, doLogin builds an md5-signed parameter set and
 * has the server check it through Beldelin.thirdPartyLogin. purchase gets an order from the
 * server, then starts snailUniPay on the UI thread and reports through purchaseListener and the
 * dialog listener. onPause and onResume are passed on to the SDK.
 */
package com.beldelin.platform.android.gamecenter.snail;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.snailgame.mobilesdk.OnInitCompleteListener;
import com.snailgame.mobilesdk.OnLoginProcessListener;
import com.snailgame.mobilesdk.OnPayProcessListener;
import com.snailgame.mobilesdk.SnailCommplatform;
import com.snailgame.mobilesdk.entry.SnailAppInfo;
import com.snailgame.mobilesdk.entry.SnailBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4snail implements BeldelinProxyStub {
	/**
	 * Built in init and handed to snailInit.
	 */
	public SnailAppInfo appInfo;
	BeldelinProxy beldelinProxy;

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "login");

		// The SDK's code picks the outcome: 0 continues to server verification, -2 is a cancel and
		// any other code is a failure.
		SnailCommplatform.getInstance().snailLogin(activity,new OnLoginProcessListener() {
			public final void finishLoginProcess(int code) {
				switch (code) {
				case 0:
					BeldelinUtil.logd("KunlunProxyStubImpl4snail", "login success");
					List<String> fields = new ArrayList<String>();
					int appId = beldelinProxy.getMetaData().getInt("Beldelin.snail.appId");
					// A fixed action value, used both in the token input and in the sent fields.
					int act = 4;
					String uin = SnailCommplatform.getInstance().getLoginUin();
					String sessionId = SnailCommplatform.getInstance().getSessionId();
					String appkey = beldelinProxy.getMetaData().getString("Beldelin.snail.appKey");
					// token is the md5 of app id, action, uin, session id and app key
					String paramsstr = String.format("%s%s%s%s%s", appId, act, uin, sessionId, appkey);
					String token = BeldelinUtil.md5(paramsstr);
					fields.add("appId\":\"" + appId);
					fields.add("act\":\""+ act);
					fields.add("uin\":\"" + uin);
					fields.add("sessionId\":\""+ sessionId);
					fields.add("token\":\""+ token);
					// The token is sent next to the values it was built from, so the server can
					// recompute it.
					String checkSign =BeldelinUtil.listToJson(fields); 
					
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					// The dialog shown above is hidden only in this callback, on success and on
					// failure alike.
					Beldelin.thirdPartyLogin(activity, checkSign, "snail", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						@Override
						public void onComplete(int resultCode, String resultMessage, BeldelinEntity entity){
							BeldelinToastUtil.hideProgressDialog();
							
							loginListener.onComplete(resultCode, resultMessage, entity);
						}
					});
					break;
				case -2:
					// A user cancel becomes -102 and any other non-zero code becomes -103, both
					// with no entity.
					loginListener.onComplete(-102, "取消登录", null);
					break;
				default:
					loginListener.onComplete(-103, "登陆失败", null);
					break;
				}
			}
		});
	}

	@Override
	public void purchase(final Activity activity, final String productName, final int amount,
			final int rate, String productDesc, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "purchase:" + productName
				+ "," + amount + "," + rate + "," + productDesc);
		// productDesc goes to the platform's purchase setup along with the listener.
		Beldelin.prepareSingleChannelPurchase(activity, productDesc, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("snail", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int resultCode, String resultMessage,
					BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				// Only result code 0 goes on to parse the order; any other code is shown as a
				// toast and passed unchanged to the listener.
				if(resultCode==0){
					final String data = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(data);
						final String orderId = json.getString("order_id");
						
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Integer division by 100 drops any remainder: amount 1050 gives
								// price 10.
								int price = amount / 100;
								SnailBuyInfo info = new SnailBuyInfo();
								info.setSerial(orderId); // 设置购买流水号
								// With price 10 and rate 4, 10 / 4 is 2, so the product id is
								// "200"; rate must be non-zero, or the division throws
								// ArithmeticException.
								info.setProductId(String.valueOf(price / rate * 100)); // 设置商品ID
								BeldelinUtil.logd("KunlunProxyStubImpl4snail",String.valueOf(price / rate * 100) + "productid");
								info.setProductName(productName); // 设置商品名称
								info.setProductPrice(price); // 设置商品价格
								List<String> fields = new ArrayList<String>();
								// The pay description carries the productId from metadata, not the
								// id computed above.
								int productId = beldelinProxy.getMetaData().getInt("Beldelin.productId");
								fields.add("productId\":\"" + String.valueOf(productId));
								String payDescription = BeldelinUtil.listToJson(fields);
								info.setPayDescription(payDescription);
								 // snailUniPay returns an immediate status as well as calling back
								 // later; the status is only logged when non-zero.
								 int payError = SnailCommplatform.getInstance().snailUniPay(info, activity,new OnPayProcessListener() {
									public final void finishPayProcess(int payError) {
										// Only code 0 passes the order id to purchaseListener;
										// -2002 and -2004 are treated as a cancel and get their
										// own toast.
										switch (payError) {
										case 0:
											if(beldelinProxy.purchaseListener!=null){
												beldelinProxy.purchaseListener.onComplete(0, orderId);
											}
											BeldelinToastUtil.showMessage(activity, "购买成功");
											break;
										case -2002:
										case -2004:
											BeldelinToastUtil.showMessage(activity,"取消购买");
											break;
										default:
											BeldelinToastUtil.showMessage(activity,"购买失败");
											break;
										}
										// The dialog listener gets code 0 in every case, cancel
										// and failure included.
										listener.onComplete(0, "snail onPaymentCompleted");
									}
								});
								if (payError != 0) {
									BeldelinUtil.logd("KunlunProxyStubImpl4snail",
											"pay failed payError is "
													+ payError);
								}
							}
						});
					} catch (JSONException e) {
						// An unparsable response or one missing order_id ends the purchase with
						// -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					BeldelinToastUtil.showMessage(activity, resultMessage);
					listener.onComplete(resultCode, resultMessage);
				}
			}
		});
	}

	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "init");
		// true selects orientation 1 and false selects 0; the orientation is set before snailInit
		// runs.
		boolean isLandScape = beldelinProxy.getMetaData().getBoolean("Beldelin.snail.isLandScape");
		appInfo = new SnailAppInfo();
		appInfo.setAppId(beldelinProxy.getMetaData().getInt("Beldelin.snail.appId")); // 设置自己的APP ID
		appInfo.setAppKey(beldelinProxy.getMetaData().getString("Beldelin.snail.appKey")); // 设置自己的APP KEY
		// 设置屏幕方向
		int screenOrientation = isLandScape ? 1 : 0;
		SnailCommplatform.getInstance().snailSetScreenOrientation(screenOrientation);
		SnailCommplatform.getInstance().snailInit(activity,appInfo,new OnInitCompleteListener() {
			public final void onComplete(int statusCode) {
				// Any non-zero SDK status is passed on unchanged as the init error code.
				switch (statusCode) {
				case 0:
					callback.onComplete(0, "finish");
					break;
				default:
					callback.onComplete(statusCode, "init error");
					break;
				}
			}
		});
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "exit");
		
		// No exit dialog is shown here; onNodialog leaves the exit to the caller.
		callback.onNodialog();
	}

	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "relogin");
		// The SDK session is ended first, then the logout listener is told, then a new login
		// starts.
		SnailCommplatform.getInstance().snailLogout(activity);
		if(beldelinProxy.logoutListener!=null){
			beldelinProxy.logoutListener.onLogout("success");
		}
		doLogin(activity, loginListener);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onActivityResult: requestCode="
				+ requestCode + ",resultCode=" + resultCode + ",data=" + data);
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
		// The pause is passed on to the SDK.
		SnailCommplatform.getInstance().snailOnPause();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onResume");
		// The resume is passed on to the SDK.
		SnailCommplatform.getInstance().snailOnResume();
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4snail", "onStop");
	}



}

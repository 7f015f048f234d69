/*
 * Connects the platform's channel-stub interface to the com.appchina.usersdk account SDK and the
 * iapppay payment SDK. init must run first, because it stores the BeldelinProxy singleton that
 * doLogin, reLogin and purchase read for metadata and listeners, and it initialises the payment
 * SDK. Login opens the SDK login activity and forwards the returned user id and ticket to
 * Beldelin.thirdPartyLogin. It closes that activity once the server answers. Purchase fetches a
 * server order id through Beldelin.getOrder, builds a signed pay request for SDKApi.startPay on
 * the UI thread, and checks the returned signature before it reports success.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import android.app.Activity;
import android.content.Intent;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.AccountCenterListener;
import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.CallBackListener;
import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用汇游戏内支付.
 * 
 */
public class BeldelinProxyStubImpl4appchina implements BeldelinProxyStub {
	/**
	 * Set only in init; doLogin, reLogin and purchase read it without a null check, so init must
	 * be called before them.
	 */
	BeldelinProxy proxy;


	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "login");
		// The orientation code is 0 when the landscape flag is set and 1 otherwise, and init and
		// reLogin repeat the same mapping, so a change here should be made in all three places.
		boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.appchina.isLandScape");

		int orientation;
		if(isLandScape) {
			orientation = 0;
		}else {
			orientation = 1;
		}
		AccountManager.openYYHLoginActivity(activity, orientation,
			new CallBackListener() {
				@Override
				public void onLoginSuccess(final Activity loginActivity, final Account account) {
					// Each entry holds a key and its value joined by a quoted colon, e.g.
					// uid":"12345, which BeldelinUtil.listToJson turns into the params string. The
					// app id comes from the APPCHINA_ACCOUNT_APPID key, not the
					// Beldelin.appchina.appid key that init and purchase use.
					List<String> s = new ArrayList<String>();
					s.add("appid\":\"" + proxy.getMetaData().get("APPCHINA_ACCOUNT_APPID"));
					s.add("uid\":\"" + account.userId);
					s.add("token\":\"" + account.ticket);
					String params = BeldelinUtil.listToJson(s);
					BeldelinToastUtil.showProgressDialog(loginActivity, "", "加载中……");
					// The progress dialog stays up until the server replies, and only then is the
					// SDK login activity finished. The caller's listener gets the server's status,
					// message and entity unchanged.
					Beldelin.thirdPartyLogin(loginActivity, params, "appchina", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						@Override
						public void onComplete(int statusCode, String msg, BeldelinEntity e) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(statusCode, msg, e);
							loginActivity.finish();
						}
					});
						
						
				}
				@Override
				public void onError(Activity loginActivity, ErrorMsg e) {
					// Each SDK error callback reports its own code, -101 here and -102 for
					// onLoginError, with a null entity, and closes the login activity.
					listener.onComplete(-101, "取消登录", null);
					loginActivity.finish();
				}
				@Override
				public void onLoginError(Activity loginActivity, LoginErrorMsg e) {
					listener.onComplete(-102, "取消登录", null);
					loginActivity.finish();
				}
				
			});
		
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "exit");
		// Shows no exit dialog and reports that to the caller through onNodialog.
		exitCallback.onNodialog();
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "init");
		int orientation;
		if(proxy.getMetaData().getBoolean("Beldelin.appchina.isLandScape")) {
			orientation = 0;
		}else {
			orientation = 1;
		}
		// The app id is read as a plain metadata value, so a numeric entry works, and
		// String.valueOf gives "null" if the key is missing. The callback then reports 0 right
		// after SDKApi.init returns.
		SDKApi.init(activity, orientation, 
				String.valueOf(proxy.getMetaData().get("Beldelin.appchina.appid")));
		callback.onComplete(0,"finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String waresId, final int price, final int gameCurrency, String cpOrderId,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "purchase:"+waresId+","+price+","+gameCurrency+","+cpOrderId);
		// Registers the caller's order id and listener before the order request. The progress
		// dialog is hidden first thing in the getOrder callback, on both the success and the
		// failure path.
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("appchina", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int statusCode, String msg, BeldelinDataEntity e) {
				BeldelinToastUtil.hideProgressDialog();
				// Status 0 means the server created an order, and its JSON data's order_id becomes
				// exorderno. A missing or malformed order_id falls into the catch, which reports
				// -1 to the listener.
				if(statusCode == 0){
					final String data = e.getData();
					JSONObject dataJson;
					try {
						dataJson = BeldelinUtil.parseJson(data);
						final String orderId = dataJson.getString("order_id");
						
						
						// The steps that build and start the payment run inside runOnUiThread,
						// whichever thread delivers the getOrder callback.
						activity.runOnUiThread(new Runnable() {
						    @Override
						    public void run() {
						    	// Quantity is fixed at 1, price is passed as given, and
						    	// cpprivateinfo is empty. gameCurrency is only logged and is not
						    	// sent.
						    	PayRequest payRequest = new PayRequest();
						    	payRequest.addParam("notifyurl", Beldelin.APPCHINA_PAYMENT_INTERFACE);
						    	payRequest.addParam("appid", String.valueOf(proxy.getMetaData().get("Beldelin.appchina.appid")));
						    	
						    	payRequest.addParam("waresid", waresId);
						    	payRequest.addParam("quantity", 1);
						    	payRequest.addParam("exorderno", orderId);
						    	payRequest.addParam("price", price);
						    	payRequest.addParam("cpprivateinfo", "");
						    	
						    	
						    	String appkey = proxy.getMetaData().getString("Beldelin.appchina.appkey");
						    	// The same appkey that signs the parameter string here later
						    	// checks the signature returned in onPayResult.
						    	String url = payRequest.genSignedUrlParamString(appkey);
						    	BeldelinUtil.logd("KunlunProxyStubImpl4appchina", url);
						    	
							    SDKApi.startPay(activity, url, new IPayResultCallback() {
									public void onPayResult(int resultCode, String signvalue,
											String resultInfo) {
										// 1001: payment succeeded, 1003: payment cancelled
										if (1001 == resultCode) {
					                        // On result 1001, success reaches
					                        // proxy.purchaseListener only when a signature is
					                        // present and PayRequest.isLegalSign accepts it with
					                        // appkey; every other outcome only shows a toast.
					                        if(null == signvalue){
					                        	BeldelinToastUtil.showMessage(activity, "没有签名值，充值失败");
												
											} else {
						                        boolean signResult = PayRequest.isLegalSign(signvalue, appkey);
												
												if(signResult){
													BeldelinToastUtil.showMessage(activity, "支付成功");
													if(proxy.purchaseListener != null) {
														proxy.purchaseListener.onComplete(0, orderId);
													}
												}else{
													BeldelinToastUtil.showMessage(activity, "非法签名值，充值失败");
												}
											}
											
					                      } else if (1003 == resultCode) {
					                    	  BeldelinToastUtil.showMessage(activity, "取消支付");
					                      } else {
					                    	  BeldelinToastUtil.showMessage(activity, "计费处理失败，充值失败");
					                      }
										// Runs after every result code, whether success, cancel or
										// failure.
										Beldelin.purchaseClose("AppChina onPaymentCompleted");
									}
								});
						    }
						});
					} catch (JSONException e1) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
					
				}else{
					// A non-zero getOrder status is shown to the user and passed to the listener
					// with the same code and message.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(statusCode, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "reLogin");
		
		boolean isLandScape = proxy.getMetaData().getBoolean("Beldelin.appchina.isLandScape");

		int orientation;
		if(isLandScape) {
			orientation = 0;
		}else {
			orientation = 1;
		}
		// Opens the account center. On logout it first tells logoutListener "success", then starts
		// doLogin with the same listener, so the new account's login result reaches the original
		// caller.
		AccountManager.openYYHAccountCenter(activity, orientation, true,
			new AccountCenterListener() {
				@Override
				public void onLogout() {
					//注销操作 
					if(proxy.logoutListener !=null) {
						proxy.logoutListener.onLogout("success");
					}
					doLogin(activity, listener);
				}
			});
	}

}

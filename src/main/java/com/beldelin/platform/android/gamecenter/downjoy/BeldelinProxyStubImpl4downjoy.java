/*
 * Bridges the Beldelin platform calls to the Downjoy SDK for login, payment, the member center and
 * activity lifecycle hooks. init reads the merchant id, app id, app key and server sequence number
 * from the proxy metadata and stores the Downjoy instance in the shared downjoy field. Login,
 * payment and lifecycle calls then check that field and do nothing while it is null. A successful
 * Downjoy login is passed on to Beldelin.thirdPartyLogin, and a purchase first fetches a Beldelin
 * order id and only then opens the Downjoy payment dialog.
 */
package com.beldelin.platform.android.gamecenter.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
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
 * Adapter between the Beldelin platform calls and the Downjoy SDK; init must run first, since it
 * sets both proxy and downjoy.
 */
public class BeldelinProxyStubImpl4downjoy implements BeldelinProxyStub{
	/**
	 * Set by init and read later by the login and payment callbacks for metadata and the shared
	 * purchase and logout listeners.
	 */
	BeldelinProxy proxy;
	/**
	 * Null until init runs and again after onDestroy; every SDK call below checks it first.
	 */
	public Downjoy downjoy;
	
	/**
	 * While downjoy is null this returns without calling listener. Downjoy failures map to -101
	 * (login error, with the SDK message) and -102 (any other error); a success is forwarded to
	 * the Beldelin server, whose status is passed through unchanged.
	 */
	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "login");
		if(downjoy!=null)
			downjoy.openLoginDialog(activity, new CallbackListener() {
				
				@Override
				public void onLoginSuccess(Bundle bundle) {
					String mid= bundle.getString("dj_mid");
					String token=bundle.getString("dj_token");
					
					// Entries are written as key":"value fragments, the form listToJson is given
					// here; the appid value comes from metadata rather than from the login bundle.
					List<String> l=new ArrayList<String>();
					l.add("appid\":\""+proxy.getMetaData().get("Beldelin.downjoy.appId"));
					l.add("token\":\""+token);
					l.add("uid\":\""+mid);					
					String json=BeldelinUtil.listToJson(l);
					BeldelinToastUtil.showProgressDialog(activity,"", "加载中……");
					// The progress dialog shown just before is hidden in this callback, so every
					// path through thirdPartyLogin must call it back.
					Beldelin.thirdPartyLogin(activity, json, "downjoy", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						
						@Override
						public void onComplete(int statusCode, String msg, BeldelinEntity data) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(statusCode, msg, data);
						}
					});
					
				}
				
				@Override
				public void onLoginError(DownjoyError errorMsg) {
					listener.onComplete(-101, errorMsg.getMErrorMessage(),null);
				}
				
				@Override
				public void onError(Error error) {
					listener.onComplete(-102, "登录失败",null);					
				}
			});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "exit");
		// Downjoy supplies no exit dialog here, so the caller is always told to handle exit
		// itself.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity,Beldelin.initCallback callback) {
		// Must run before any other method, because the callbacks elsewhere dereference proxy
		// without a null check.
		proxy=BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "init");
		// String.valueOf turns a missing metadata entry into the text "null" instead of failing,
		// so a missing key surfaces only when the SDK rejects it.
		String merchantId=String.valueOf(proxy.getMetaData().get("Beldelin.downjoy.merchantId"));
		String appId=String.valueOf(proxy.getMetaData().get("Beldelin.downjoy.appId"));
		String appKey=String.valueOf(proxy.getMetaData().get("Beldelin.downjoy.appKey"));
		String serverSeqNum=String.valueOf(proxy.getMetaData().get("Beldelin.downjoy.serverSeqNum"));
		downjoy = Downjoy.getInstance(activity, merchantId, appId, serverSeqNum, appKey);
		// Reports success right after getInstance returns; no SDK result is awaited.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onDestroy");
		// Clearing the field after destroy makes later pause, resume, login and payment calls skip
		// the SDK.
		if(downjoy!=null){
			downjoy.destroy();
			downjoy=null;
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onPause");
		if(downjoy!=null){
			downjoy.pause();
		}
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onResume");
		if(downjoy!=null){
			downjoy.resume(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onStop");		
	}

	@Override
	public void purchase(final Activity activity, final String payDesc, final int priceInCents,int currencyAmount, String extInfo,final Beldelin.PurchaseDialogListener listener) {		
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "purchase:"+payDesc+","+priceInCents+","+currencyAmount+","+extInfo);		
		// Runs before the order request and receives extInfo together with the caller's listener.
		Beldelin.prepareSingleChannelPurchase(activity, extInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		// The progress dialog is hidden at the top of this callback for both the success and the
		// error branch.
		Beldelin.getOrder("downjoy", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int statusCode, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();				
				if (statusCode == 0) {
					String rep=data.getData();
					try {
						JSONObject json=BeldelinUtil.parseJson(rep);
						// A reply without order_id throws JSONException and lands in the catch
						// below, reported as -1.
						final String orderId=json.getString("order_id");
						// The payment dialog is opened through runOnUiThread, so it runs on the UI
						// thread whichever thread delivers the order callback.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Downjoy takes the price in whole units as a float, for example
								// 650 cents becomes 6.5.
								float price=priceInCents/100f;
								if(downjoy!=null)
									downjoy.openPaymentDialog(activity, price, payDesc, orderId, new CallbackListener() {
										
										@Override
										public void onPaymentSuccess(String sn) {
											BeldelinToastUtil.showMessage(activity, "充值成功\n订单号:"+sn);											
											// The global purchase listener gets the Beldelin order
											// id, while the toast shows the SDK serial number.
											if(proxy.purchaseListener!=null)
												proxy.purchaseListener.onComplete(0, orderId);
											listener.onComplete(0, "downjoy onPaymentCompleted");
										}
										
										@Override
										public void onPaymentError(DownjoyError errorMsg, String sn) {
											// Failures report -1 with the SDK code, message and
											// serial number, and general errors report -2,
											// matching the -2 used when downjoy is null.
											int code=errorMsg.getMErrorCode();
											String error=errorMsg.getMErrorMessage();
											BeldelinToastUtil.showMessage(activity,error);
											listener.onComplete(-1, "downjoy onPaymentError:"+code+"|"+error+"\n orderNo:"+sn);
										}
										
										@Override
										public void onError(Error error) {
											BeldelinToastUtil.showMessage(activity,"充值错误");
											listener.onComplete(-2, "downjoy onError:"+error.getMessage());

										}
									});
								else
									listener.onComplete(-2, "downjoy onError:not initialised");
							}
						});
					} catch (JSONException e) {							
						// Reached only when the order reply has no usable order_id; a non-zero
						// server status goes to the else branch instead.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(statusCode, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(final Activity activity,final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "openMemberCenterDialog");
		// Only a switch-account action in the member center reaches the caller's listener; an open
		// error shows a toast and never calls it.
		if(downjoy!=null)
			downjoy.openMemberCenterDialog(activity, new CallbackListener(){
				
				@Override
				public void onError(Error error) {
					BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "openMemberCenterDialog error");
					BeldelinToastUtil.showMessage(activity, "页面打开失败");
				}
				
				@Override
				public void onSwitchAccountAndRestart() {
					BeldelinUtil.logd("KunlunProxyStubImpl4downjoy", "onSwitchAccountAndRestart");
					// Logout is announced before the new login dialog opens, so the listener sees
					// the old session end first.
					if(proxy.logoutListener!=null)
						proxy.logoutListener.onLogout("success");
					doLogin(activity, listener);
				}
				
   }, false);
	}
}

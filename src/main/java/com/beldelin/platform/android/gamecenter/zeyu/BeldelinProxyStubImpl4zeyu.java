/*
 * Connects Beldelin's login, purchase, exit and lifecycle calls to ZeyuSDK. doLogin runs a ZeyuSDK
 * login, passes the user id and session id to Beldelin.thirdPartyLogin, and then shows a floating
 * toolbar whose account-switch events come back to onAccountSwitched. purchase first asks Beldelin
 * for an order id, then calls sdk.fixedPurchase on the UI thread with role and server ids taken
 * from proxy.roleInfo. The shared state is sdk and proxy, the toolBar built on login and recycled
 * in onDestroy, and roleId and serverId, which are kept from the last purchase.
 */
package com.beldelin.platform.android.gamecenter.zeyu;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.zeyu.sdk.ZeyuSDK;
import com.zeyu.sdk.ZeyuSDKAccountSwitchListener;
import com.zeyu.sdk.ZeyuSDKInitListener;
import com.zeyu.sdk.ZeyuSDKLoginListener;
import com.zeyu.sdk.ZeyuSDKLogoutListener;
import com.zeyu.sdk.ZeyuSDKPurchaseListener;
import com.zeyu.sdk.object.ZeyuUserInfo;
import com.zeyu.sdk.ui.view.ToolBar;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin proxy to ZeyuSDK; init must run before doLogin, exit or purchase, since sdk
 * and proxy are only assigned there.
 */
public class BeldelinProxyStubImpl4zeyu implements BeldelinProxyStub,ZeyuSDKAccountSwitchListener{
	ZeyuSDK sdk; 
	BeldelinProxy proxy;
	/**
	 * Created on the first login callback and set back to null in onDestroy, so a login after that
	 * builds a new toolbar.
	 */
	ToolBar toolBar;
	/**
	 * Set only while proxy.roleInfo is non-null; until a purchase sees role info, this and
	 * serverId stay null, and otherwise they keep the last values read.
	 */
	Integer roleId;
	Integer serverId;
	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "login");
		sdk.login(new ZeyuSDKLoginListener() { 
	              @Override 
	              public void onLoginSuccess(ZeyuUserInfo info) { 
	                 List<String> data=new ArrayList<String>();	 
	                 // Each entry already holds the inner quotes between key and value, so id 42
	                 // gives the text uid":"42. BeldelinUtil.listToJson turns the list into the
	                 // params string.
	                 data.add("uid\":\""+info.getId()); 
	                 data.add("token\":\""+info.getSessionId());
	                 String params=BeldelinUtil.listToJson(data);
	                 Beldelin.thirdPartyLogin(activity, params, "zeyu", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
	 					@Override
	 					public void onComplete(final int code, final String msg, BeldelinEntity entity) {
	 						// The caller is notified before the toolbar is shown, and regardless
	 						// of code, so the toolbar also appears after a failed Beldelin login.
	 						listener.onComplete(code, msg, entity);
	 						// The ToolBar work is posted to the UI thread. The null check stops
	 						// repeated logins from stacking toolbars.
	 						activity.runOnUiThread(new Runnable() {
	 							
	 							@Override
	 							public void run() {
	 								if(toolBar==null){
	 									toolBar = new ToolBar(activity, 4);
	 									// Account-switch events from the toolbar are routed to
	 									// onAccountSwitched on this instance.
	 									toolBar.setZeyuSDKAccountSwitchListener(BeldelinProxyStubImpl4zeyu.this);
	 									toolBar.show();
	 								}
	 							}
	 						});
	 					}
	                 });
	              } 
	              @Override 
	              public void onLoginCanceled() { 
	            	  // Cancel and failure map to the fixed codes -102 and -101, and the SDK's own
	            	  // error code and message are dropped.
	            	  listener.onComplete(-102, "登陆取消", null);
	              } 
	              @Override 
	              public void onLoginFail(int error, String message) { 
	            	  listener.onComplete(-101, "登陆失败", null);
	              }
	        }); 
		
	} 
	
	
	
	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "exit");
		// The callback fires only when logout succeeds, because onLogoutFail has an empty body.
		sdk.logout(new ZeyuSDKLogoutListener() { 
            @Override 
            public void onLogoutSuccess() { 
                callback.onComplete(); 
            } 
            @Override 
            public void onLogoutFail(int error, String message) { 
           } 
        });
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy=BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "init");
		// The SDK instance is obtained with this activity. Its init result becomes code 0 on
		// success or -101 on failure.
		sdk = ZeyuSDK.getInstance(activity);
		sdk.init(new ZeyuSDKInitListener() { 
            @Override 
            public void onInit(boolean success) {
            	if(success){
            		callback.onComplete(0, "finish");
            	}else{
            		callback.onComplete(-101, "finish error");
            	}
            } 
        }); 
	}


	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onDestroy");
		// The toolbar is recycled and cleared so that the next doLogin creates it again.
		if(toolBar!=null){
			toolBar.recycle();
			toolBar = null;
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "onStop");
	}

	@Override
	public void onAccountSwitched(ZeyuUserInfo info) {
		// An account switch is reported to the proxy as a logout carrying the new user info.
		// Without a registered listener it is ignored.
		if(proxy.logoutListener!=null){
			proxy.logoutListener.onLogout(info);
		}
	}

	@Override
	public void purchase(final Activity activity, final String productId, final int count,final  int money, String payload,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "purchase:" + productId + "," + count + "," + money + "," + payload);
		Beldelin.getOrder("zeyu", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				if (code == 0) {
					try {
						// The order id is read from the JSON in entity.getData(). Unparseable
						// data, or a missing order_id key, goes to the catch block, which shows a
						// toast and reports -1.
						final String orderId=BeldelinUtil.parseJson(entity.getData()).getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(proxy.roleInfo!=null){
									// The "roleId" string falls back to the Beldelin user id and
									// is parsed to an Integer, so "1005" becomes 1005.
									roleId=Integer.valueOf(proxy.roleInfo.getString("roleId", Beldelin.BELDELIN_USER_ENTITY.getUserId()));
									serverId=proxy.roleInfo.getInt("serverId");
								}
								// The order id is joined to Beldelin.PRODUCT_ID with "___", so the
								// value passed is like "123___<PRODUCT_ID>".
								sdk.fixedPurchase(serverId, orderId+"___"+Beldelin.PRODUCT_ID, roleId, count, money, 0, productId, new ZeyuSDKPurchaseListener() { 
									@Override 
									public void onPurchaseCanceled() { 
										// Cancel and error both report -1 and differ only in the
										// message. Only onTransactionFinished gives 0.
										listener.onComplete(-1, "onPaymentCanceled");
									} 
									
									@Override 
									public void onTransactionError(int error, String message) { 
										listener.onComplete(-1, "onPaymentError");
									} 
									
									@Override 
									public void onTransactionFinished() { 
										listener.onComplete(0, "onPaymentCompleted");
									} 
								}); 
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A non-zero code from getOrder is shown as a toast and passed through
					// unchanged, together with its message.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
			}
		});
	}


	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4zeyu", "logout");
		// Listeners first see a logout carrying the string "onForceReLogin". A new login then
		// starts, and it reuses any existing toolbar.
		if(proxy.logoutListener!=null){
			proxy.logoutListener.onLogout("onForceReLogin");
		}
		doLogin(activity, listener);
		
	}
	
}

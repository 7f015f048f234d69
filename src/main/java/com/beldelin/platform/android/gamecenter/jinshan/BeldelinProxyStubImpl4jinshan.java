/*
 * Adapts the jinshan KSGameSdkManager SDK to the BeldelinProxyStub interface, with all SDK results
 * arriving through the one IKSGameSdkCallback that init registers. doLogin, purchase and reLogin
 * store their activity, listener and order id in fields that those callbacks read later, and init
 * must run first because it sets proxy. A successful SDK login is exchanged for a platform user
 * through Beldelin.thirdPartyLogin. A purchase first fetches an order id from the server and then
 * opens the SDK pay screen with it. Lifecycle hooks only log, except onDestroy, which quits the
 * SDK.
 */
package com.beldelin.platform.android.gamecenter.jinshan;

import android.app.Activity;
import android.content.Intent;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;
import com.ijinshan.ksmglogin.manager.KSGameSdkManager;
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

public class BeldelinProxyStubImpl4jinshan implements BeldelinProxyStub {
	/**
	 * Set in init; the SDK callbacks read metadata and the proxy-level purchase and logout
	 * listeners through it.
	 */
	BeldelinProxy proxy;
    Activity mActivity;
    /**
     * Stored by doLogin and reLogin and read by onLoginResult; each call replaces it, so only the
     * latest caller hears the result.
     */
    Beldelin.LoginListener loginListener; 
    Beldelin.PurchaseDialogListener purchaseListener;
    /**
     * Order id from the latest getOrder response, read by onPayResult; a second purchase before
     * the first pay result overwrites it.
     */
    String orderId;
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "login");
    	mActivity = activity;
    	this.loginListener = listener;
		//启动登录界面
        KSGameSdkManager.getInstance().login(activity);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "exit");
		callback.onNodialog();
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "init");
		KSGameSdkManager.getInstance().init(activity, new IKSGameSdkCallback(){
			
			//登陆结果回调
			@Override
			public void onLoginResult(boolean success,String username,String displayname,String sessionId) {
				if(success){//登录成功
					List<String> fields = new ArrayList<String>();
					// Each entry holds a key and its value with the quote-colon-quote between them
					// already written, for listToJson to join.
					fields.add("appid\":\""+proxy.getMetaData().get("KS_SUPPLY_ID"));
					fields.add("uid\":\""+username);
					fields.add("token\":\""+sessionId);
					String params = BeldelinUtil.listToJson(fields);
					// The dialog stays up until thirdPartyLogin's listener hides it.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, params, "jinshan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						@Override
						public void onComplete(int errorCode, String msg, BeldelinEntity loginedUser) {
							BeldelinToastUtil.hideProgressDialog();
							// The field is null if neither doLogin nor reLogin has stored a
							// listener, and the result is then dropped.
							if(loginListener!=null){
								loginListener.onComplete(errorCode, msg, loginedUser);
							}
						}
					});
				} else{
					if(loginListener!=null){
						// An SDK-side failure is reported with code -100 and no user, without
						// contacting the server.
						loginListener.onComplete(-100, "登录失败", null);
					}
				}
			}
			
			//支付回调
			@Override
			public void onPayResult(boolean payState) {
				if(payState){
						// The proxy-level listener receives the order id, while the per-call
						// listener stored by purchase receives a message.
						if(proxy.purchaseListener!=null){
							proxy.purchaseListener.onComplete(0, orderId);
						}
						BeldelinToastUtil.showMessage(mActivity, "支付成功");
						purchaseListener.onComplete(0, "支付成功");
				}else{
						BeldelinToastUtil.showMessage(mActivity, "失败或者取消了");
						purchaseListener.onComplete(-1,"失败或者取消了");
				}
			}
			
			//注销登录回调
			@Override
			public void onLogout() {
				// Also fires for the SDK logout that reLogin requests.
				if(proxy.logoutListener!=null){
					proxy.logoutListener.onLogout("onLogout");
				}
			}
			
			//退出游戏回调
			@Override
			public void onQuitGame() {
				BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "回调：退出游戏");
			}
		});
		// Reports success right after registering the callback, without waiting for any SDK
		// response.
		callback.onComplete(0, "init finish");
	}
	

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}
	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onCreate");
	}
	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onDestroy");
		KSGameSdkManager.getInstance().quit();
	}
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onPause");
	}
	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onRestart");
	}
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onResume");
	}
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onStop");
	}
	
	//支付
	@Override
	public void purchase(final Activity activity, String productId,
			final int amount, int count, final String payload,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "purchase:"+productId+","+amount+","+count+","+payload);
		mActivity = activity;
		this.purchaseListener = listener;
		// The listener is registered with Beldelin before the order request is sent.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("jinshan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int errorCode, String error,BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (errorCode == 0) {
					String orderInfo = data.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(orderInfo);
						// Kept in the field rather than a local because onPayResult reads it
						// later.
						orderId = json.getString("order_id");
						//调起充值界面
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								KSGameSdkManager.getInstance().pay(orderId,String.valueOf(amount),Beldelin.SERVER_ID,"");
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
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "relogin");
		mActivity = activity;
		this.loginListener = listener;
		//注销登录
		KSGameSdkManager.getInstance().logout(activity);
	}

}

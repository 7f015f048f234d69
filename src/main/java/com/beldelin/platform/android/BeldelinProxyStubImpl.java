/*
 * Default stub for when no channel-specific one loads. Lifecycle and activity-result hooks only
 * log, exit reports that no dialog is shown, and init completes at once with code 0. Login wraps
 * the caller's listener so that a successful login of a new user first triggers Beldelin.initAd.
 * Purchase picks a store from the Beldelin.payChannel metadata value. reLogin logs out, tells the
 * proxy's logout listener, then logs in again.
 */
package com.beldelin.platform.android;

import static com.beldelin.platform.android.BeldelinUtil.logd;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.initCallback;

public class BeldelinProxyStubImpl implements BeldelinProxyStub {

	/**
	 * Set in init and read by purchase and reLogin, so init must come before them.
	 */
	private BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		logd("BeldelinProxyStubImpl", "login");
		Beldelin.doLogin(activity, new LoginListener() {
			public void onComplete(int code, String msg,BeldelinEntity entity){
				// entity is read only when code is 0; the caller's listener is called in every
				// case with the unchanged result.
				if ((code == 0) && (entity.getIsNewUser())){
					 Beldelin.initAd(activity,activity.getPackageName());
				}
				listener.onComplete(code, msg, entity);
			}
		 });
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		logd("BeldelinProxyStubImpl", "exit");
		// Completes at once through onNodialog and shows no exit confirmation.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity,initCallback callback) {
		logd("BeldelinProxyStubImpl", "init");
		proxy = BeldelinProxy.getInstance();
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		logd("BeldelinProxyStubImpl", "onActivityResult: requestCode="+requestCode
						+",resultCode="+resultCode
						+",data="+data);
	}

	@Override
	public void onCreate(Activity activity) {
		logd("BeldelinProxyStubImpl", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		logd("BeldelinProxyStubImpl", "onDestroy");
		
	}

	@Override
	public void onPause(Activity activity) {
		logd("BeldelinProxyStubImpl", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		logd("BeldelinProxyStubImpl", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		logd("BeldelinProxyStubImpl", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		logd("BeldelinProxyStubImpl", "onStop");
	}

	@Override
	public void purchase(Activity activity, String productId, int price, int count, String payload,PurchaseDialogListener listener) {
		logd("BeldelinProxyStubImpl", "purchase:"+productId+","+price+","+count+","+payload);
		
		// Payload and listener are registered before any store call. A missing or unlisted
		// payChannel (equals on null is false) falls through to Beldelin.purchase.
		Beldelin.prepareSingleChannelPurchase(activity,payload,listener);
		String payChannel = proxy.getMetaData().getString("Beldelin.payChannel");
		if("googleplay".equals(payChannel)){
			Beldelin.googlePlayPurchase(activity, productId);
		}else if("tstore".equals(payChannel)){
			Beldelin.tStorePurchase(activity, proxy.getMetaData().getString("Beldelin.tstore.appId"), productId);
		}else if("naver".equals(payChannel)){
			Beldelin.naverPurchase(activity, productId);
		}else if("kt".equals(payChannel)){
			Beldelin.kTPurchase(activity, proxy.getMetaData().getString("Beldelin.kt.appId"), productId);
		}else if("alipay".equals(payChannel)){
			// Only this branch uses price, divided by 100: 990 gives 9.9 and the string "9.9", and
			// 1000 gives "10.0". count is passed to no store.
			Beldelin.alipayPurchase(activity, productId,String.valueOf(price/100f));
		}else if("amazon".equals(payChannel)){
			Beldelin.amazonPurchase(activity, productId);
		}else if("samsung".equals(payChannel)){
			Beldelin.samsungPurchase(activity, proxy.getMetaData().getString("Beldelin.samsung.groupId"), productId,proxy.getMetaData().getInt("Beldelin.samsung.iapMode"));
		}else{
			Beldelin.purchase(activity, payload, listener);
		}
	}

	@Override
	public void reLogin(final Activity activity,final LoginListener listener) {
		logd("BeldelinProxyStubImpl", "relogin");
		// Logout happens first, then the proxy's logout listener hears "success", then doLogin
		// runs again with the same listener.
		Beldelin.logout(activity);
		if(proxy.logoutListener!=null){
			proxy.logoutListener.onLogout("success");
		}
		doLogin(activity,listener);
	}

}

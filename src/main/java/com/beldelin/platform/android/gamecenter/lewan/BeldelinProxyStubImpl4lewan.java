/*
 * Connects the platform's channel-stub lifecycle to the lewan SDK. init stores the BeldelinProxy
 * singleton and initializes LwService with the app id from proxy metadata, so login, exit and
 * purchase all need init to have run first, because they use proxy and lwService. Login opens the
 * SDK login view and sends its JSON result on to Beldelin.thirdPartyLogin. Purchase requests a
 * platform order and passes the payment step to the order callback, which reads proxy and code
 * back from this object.
 */
package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.StringUtil;
import com.lewanduo.sdk.view.main.LoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4lewan implements BeldelinProxyStub {

	/**
	 * Set by init; the order and pay callbacks also reach it through their stub reference.
	 */
	BeldelinProxy proxy;
	LwService lwService;
	/**
	 * User code from the latest successful login, or null before one; exit and the order callback
	 * send it to the SDK.
	 */
	String code;

	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onCreate");
	}
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onStop");
	}
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onDestroy");
	}
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan","onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}
	
	@Override
	public void onRestart(Activity activity){
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onRestart");
	}
 
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onResume");
		// Shown on every resume and dismissed in onPause, so the floating view only appears while
		// the activity is in the foreground.
		RoundView.getInstance(activity).showRoundView();
	}
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onPause");
		RoundView.getInstance(activity).dismissRoundView();
	}
	public void init(Activity activity, Beldelin.initCallback callback) {
		this.proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "init");
		int appId = proxy.getMetaData().getInt("Lewan.appId");
		HashMap<String,Integer> params = new HashMap<String, Integer>();
    	params.put("app_id", appId);
		lwService=LwService.getInstance();
		lwService.init(activity,params);
		// Success is reported as soon as lwService.init returns; nothing here waits for a result
		// from the SDK.
		callback.onComplete(0, "success");
	}
	public void reLogin(final Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "relogin");
		// The logout listener is told first, then a fresh login starts with the caller's listener.
		if(proxy.logoutListener != null)
			proxy.logoutListener.onLogout("success");
		doLogin(activity, listener);
		return;
	}
	
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "login");
		SharedPreferences preferences = activity.getSharedPreferences("olduserInfo", Context.MODE_PRIVATE);
	    String oldCode = preferences.getString("code", "");
	    String oldPassword = preferences.getString("password", "");
	    // With no stored flag this defaults to true, so old credentials are sent unless the flag
	    // was saved as false.
	    boolean isFirstLwSDK = preferences.getBoolean("isFirstLwSDK", true);
	    HashMap<String,String> extMap = new HashMap<String, String >();//扩展数据
	    // Old credentials are passed only if a non-empty code is stored; for example code abc and
	    // no password give "abc/".
	    if(isFirstLwSDK && (!StringUtil.isNullOrEmpty(oldCode)))
		extMap.put("old_userInfo",oldCode+"/"+oldPassword);
		this.lwService.goToLogin(extMap, new LoginView.LoginStateInfo(){
			@Override
			public void onLoginSuccess(String userInfo) {
				BeldelinUtil.logd("登陆成功回调", "server response received");
				try {
					JSONObject json = new JSONObject(userInfo);
					// A missing or false success key ends in -103 rather than an exception.
					if(json.has("success") && json.getBoolean("success")){
						int appId = proxy.getMetaData().getInt("Lewan.appId");
						code = json.getString("code");
						// The code is kept both in the field and in metadata under "Lewan.code".
						proxy.getMetaData().putString("Lewan.code", code);
						String password = json.getString("password");
						String token = json.getString("token");
						String channelId = json.getString("channelId");
									
						List<String> params = new ArrayList<String>();
						// Each entry holds only the inner quote, colon and quote, so app id 123
						// becomes app_id":"123; the outer quotes are not added here.
						params.add("app_id\":\"" + appId);
						params.add("code\":\"" + code);
						params.add("password\":\""+password);
						params.add("token\":\""+token);
						params.add("channelId\":\""+channelId);

						String param = BeldelinUtil.listToJson(params);
						BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "thirdPartyLogin: code=" + code + ",channelId=" + channelId);
						// The dialog stays up until thirdPartyLogin calls back, where it is hidden
						// before the result is passed to the listener.
						BeldelinToastUtil.showProgressDialog(activity,"","加载中......");
						Beldelin.thirdPartyLogin(activity, param, "lewan",
								Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
									@Override
									public void onComplete(int ret, String msg,
											BeldelinEntity data) {
										BeldelinToastUtil.hideProgressDialog();
										listener.onComplete(ret, msg, data);
									}
								});
					}else{
						listener.onComplete(-103, "登陆失败", null);
						
					}
				} catch (JSONException e1) {
					listener.onComplete(-101, "登陆失败", null);
				}
				catch (Exception e1) {
					listener.onComplete(-102, "登陆失败", null);
				}
		}
	});} 
	 
/**
 *获取订单  
 */
	@Override
	public void purchase(final Activity activity, 
							String productId,
							final int amount, 
							int billNumber,
							String callbackInfo,
							final Beldelin.PurchaseDialogListener purchaseDialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "purchase:"+ productId+","+amount+","+billNumber+","+callbackInfo);
		// productId and billNumber are only logged. callbackInfo goes to the purchase setup, and
		// amount travels with the order callback, which also hides this progress dialog.
		Beldelin.prepareSingleChannelPurchase(activity, callbackInfo, purchaseDialogListener);
		BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
		Beldelin.getOrder("lewan", new BeldelinProxyStubImpl4lewanOrderCallback(this, amount, activity, purchaseDialogListener));
    }

/**
 *注销账号  
 */
	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "exit");
		HashMap<String , Object> params = new HashMap<String, Object>();
		// This is null if no login has succeeded since the object was created.
		params.put("code", code);
		params.put("app_id", proxy.getMetaData().getInt("Lewan.appId"));//开发者申请的应用id
		params.put("serverId",  Beldelin.SERVER_ID);
		lwService.goLogout(params);
		RoundView roundView = RoundView.getInstance(activity);
		roundView.dismissRoundView();
		// The exit callback is told not to show a dialog once logout has been requested and the
		// floating view is gone.
		callback.onNodialog();
	}

}

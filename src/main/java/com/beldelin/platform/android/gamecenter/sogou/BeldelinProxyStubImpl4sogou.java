/*
 * Connects the Beldelin proxy to the Sogou game SDK. init must run first, because it stores the
 * proxy that doLogin, reLogin and the pay callback read later. Login and switch user both turn the
 * Sogou user id and session key into a payload for Beldelin.thirdPartyLogin, then pass the
 * server's result to the caller's listener. purchase asks the Beldelin server for an order, and
 * BeldelinProxyStubImpl4sogouOrderCallback takes over from there. The lifecycle hooks only log,
 * except onDestroy, which also terminates the SDK.
 */
package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sogou game-center adapter for the Beldelin proxy: wraps SDK login, switch user, pay and exit, and
 * exchanges the Sogou session for a Beldelin login.
 */
public class BeldelinProxyStubImpl4sogou implements BeldelinProxyStub {
    
	/**
	 * Assigned only in init and null until then, so login, switch user and payment depend on init
	 * having run.
	 */
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "login");
        SogouGamePlatform.getInstance().login(activity, new LoginCallbackListener(){
        	
            @Override

            public final void loginSuccess(int code, com.sogou.gamecenter.sdk.bean.UserInfo userInfo) {
                List<String> loginStrs = new ArrayList<String>();
                // Each entry is written as key":"value without the outer quotes, for example
                // uid":"42 for user id 42, and that is the form listToJson receives. The gid is
                // read from meta-data as an int.
                loginStrs.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.sogou.gid"));
                loginStrs.add("uid\":\"" + String.valueOf(userInfo.getUserId()));
                loginStrs.add("token\":\"" + userInfo.getSessionKey());
                
            	String params = BeldelinUtil.listToJson(loginStrs);
            	// The dialog stays up until the Beldelin server replies, and is hidden only inside
            	// that callback.
            	BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
            	Beldelin.thirdPartyLogin(activity, params, "sogou", Beldelin.DEBUG_MODE,new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity entityObj) {
                        BeldelinToastUtil.hideProgressDialog();
                        loginListener.onComplete(code, msg, entityObj);
                    }

                });
            }

            @Override
            public final void loginFail(int code, final String message) {
                // SDK login failures are reported with code -101 and the SDK message wrapped in
                // brackets; no Beldelin call is made.
                loginListener.onComplete(-101, "["+message+"][登录失败]", null);
            }
            
        });

    }

	@Override
	public void purchase(final Activity activity, final String productName, final int amount, final int rate,
			final String orderInfo, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "purchase:" + productName + "," + amount + "," + rate + "," + orderInfo);
		// Hands the order info and the listener to Beldelin before the progress dialog opens and
		// the order request is sent.
		Beldelin.prepareSingleChannelPurchase(activity, orderInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// The order is created on the Beldelin server first; the SDK pay screen opens only once an
		// order id comes back.
		Beldelin.getOrder("sogou", new BeldelinProxyStubImpl4sogouOrderCallback(this, activity, listener, amount, productName, rate));
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback initCallback) {
		// Set here and not in the constructor, so nothing in this class can use the proxy until
		// init has been called.
		proxy = BeldelinProxy.getInstance();
	    BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "init");
        
        // Both SDK init outcomes hide this dialog before reporting.
        BeldelinToastUtil.showProgressDialog(activity,  "", "加载中……");
        
        SogouGamePlatform.getInstance().init(activity, new InitCallbackListener() {
            @Override
            public final void initSuccess() {
            	BeldelinToastUtil.hideProgressDialog();
                
                initCallback.onComplete(0, "initSuccess");
            }

            @Override
            public final void initFail(int errType, String msg) {
            	BeldelinToastUtil.hideProgressDialog();
                // Init failures are reported as code -1, with the SDK error type and message
                // joined, for example "initFail:2|timeout".
                initCallback.onComplete(-1, "initFail:" + errType + "|" + msg);
            }
        });
	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback exitCallback) {
		 BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "exit");
	        // exitCallback runs only when the SDK calls onCompleted; this method has no other path
	        // to it.
	        SogouGamePlatform.getInstance().exit(new OnExitListener(activity) {  
	            
	            @Override  
	            public void onCompleted() {
	            	exitCallback.onComplete();
	            }  
	        });  
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		 BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "logout");
        	// The game's logout listener is told before the switch starts, so the game sees a
        	// logout even when the switch then fails.
        	proxy.logoutListener.onLogout("reLogin");
         SogouGamePlatform.getInstance().switchUser(activity, new SwitchUserListener() {
                @Override
                public final void switchFail(int errType, String msg) {
                	// Uses the same -101 code and bracketed message as a failed login, here marked
                	// as a failed switch.
                	loginListener.onComplete(-101, "["+msg+"][切换失败]", null);
                }

                @Override
                public final void switchSuccess(int code, com.sogou.gamecenter.sdk.bean.UserInfo userInfo) {
                    // Builds the same login payload as doLogin, so a switched user signs in to
                    // Beldelin exactly like a fresh login.
                    List<String> loginStrs = new ArrayList<String>();
                    loginStrs.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.sogou.gid"));
                      loginStrs.add("uid\":\"" + String.valueOf(userInfo.getUserId()));
                      loginStrs.add("token\":\"" + userInfo.getSessionKey());
                     
                    String params = BeldelinUtil.listToJson(loginStrs);
                    BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                    Beldelin.thirdPartyLogin(activity, params, "sogou", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(int code, String msg, BeldelinEntity entityObj) {
                            BeldelinToastUtil.hideProgressDialog();
                            loginListener.onComplete(code, msg, entityObj);
                        }

                    });
                }
	         });
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only logs; activity results are not passed to the Sogou SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onDestroy");
		 // Ends the SDK session when the activity is destroyed. GameApplication.onTerminate also
		 // calls onTerminate on the same platform.
		 SogouGamePlatform.getInstance().onTerminate();
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onStop");
	}

}

/*
 * Connects the platform's login, relogin and payment calls to the umipay SDK. init must run first:
 * it is the only place that sets proxy, and every other call reads metadata, role info or
 * listeners through it. Login and relogin take the SDK's user info, pack uid, timestamp and sign
 * into a JSON string, and check it through Beldelin.thirdPartyLogin, which forwards the result to
 * the caller's listener. purchase gets an order from the server through Beldelin.getOrder and then
 * opens the umipay pay view. No payment result comes back here, so purchase sets the
 * paymentPending flag, and onResume reports the purchase when the activity comes back.
 */
package com.beldelin.platform.android.gamecenter.umi;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import net.umipay.android.GameParamInfo;
import net.umipay.android.GameUserInfo;
import net.umipay.android.UmiPaySDKManager;
import net.umipay.android.UmiPaymentInfo;
import net.umipay.android.interfaces.InitCallbackListener;
import net.umipay.android.interfaces.LoginCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4umi implements BeldelinProxyStub {

	/**
	 * Set only by init from the BeldelinProxy singleton, so calling any other method first
	 * dereferences null.
	 */
	BeldelinProxy proxy ;
	/**
	 * Set true just before the pay view opens and cleared on every onResume, so onResume can tell
	 * a return from payment apart from an ordinary resume.
	 */
	boolean paymentPending = false;
	/**
	 * Server order id from the latest successful getOrder response; onResume hands it to
	 * proxy.purchaseListener.
	 */
	String orderId ;
	/**
	 * Listener of the purchase whose pay view was last opened; onResume notifies it together with
	 * proxy.purchaseListener.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	
	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "login");
		UmiPaySDKManager.showLoginView(activity, new LoginCallbackListener() {
            @Override  
                 public  void callback(int state, final GameUserInfo gameUser) {  
                // Only state 0 with a non-null user counts as success; any other state, or state 0
                // with a null user, is reported as cancel code -100.
                if (state == 0  && gameUser != null  ) {  
                   //渠道登录成功，将获取到的用户信息交给服务器验证
                	List<String> params =new ArrayList<String>();
                	// Each entry already holds the key, the quote-colon-quote separator and the
                	// value, so uid 123 becomes uid":"123; listToJson builds the JSON string from
                	// these entries.
                	params.add("appid\":\""+proxy.getMetaData().getString("Beldelin.umi.appId"));
                	params.add("uid\":\""+gameUser.getUid());
                	params.add("timestamp\":\""+gameUser.getTimestamp_s());
                	params.add("token\":\""+gameUser.getSign());
                	String extDataJson=BeldelinUtil.listToJson(params);
                	// The dialog stays up while the server verifies the login and is hidden in the
                	// thirdPartyLogin callback.
                	BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                	Beldelin.thirdPartyLogin(activity, extDataJson, "umi", Beldelin.DEBUG_MODE, new Beldelin.RegistListener(){
    					@Override
    					public void onComplete(int code, String msg,BeldelinEntity beldelinEntity) {
    						BeldelinToastUtil.hideProgressDialog();
    						BeldelinToastUtil.hideProgressDialog();
    						if(loginListener!=null){
    							loginListener.onComplete(code, msg, beldelinEntity);
    						}
    						
    					}
                	});
                } else { 
                    
                	if(loginListener!=null){
						loginListener.onComplete(-100, "取消登陆", null);
					}
                }  
            }  
        });  
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "exit");
		// No exit dialog is shown; the caller is told so through onNodialog and handles the exit
		// itself.
		callback.onNodialog();				
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "init");
		
		GameParamInfo gameParamInfo = new GameParamInfo();
		gameParamInfo.setAppId(proxy.getMetaData().getString("Beldelin.umi.appId"));
		gameParamInfo.setAppSecret(proxy.getMetaData().getString("Beldelin.umi.appSecret"));
		// The app id, app secret and test-mode flag all come from the proxy metadata under the
		// Beldelin.umi keys.
		gameParamInfo.setTestMode(proxy.getMetaData().getBoolean("Beldelin.umi.isTestMode"));			
		UmiPaySDKManager.initSDK(activity,gameParamInfo,new InitCallbackListener() {
			// 初始化回调，回调码为0表示成功，否则提示失败并关闭界面
			@Override
			public void onSdkInitFinished(int initState, String msg) {
				// On any state other than 0 the activity is finished after the toast, and callback
				// is never called.
				if (initState == 0) { 
					callback.onComplete(0, "finish");
				} else {
					BeldelinToastUtil.showMessage(activity, "初始化失败:"+msg);
					activity.finish();
				}
			}
		});
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
	}

	@Override
	public void onCreate(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onCreate");
	}

	@Override
	public void onDestroy(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onDestroy");				
	}

	@Override
	public void onPause(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onPause");
	}

	@Override
	public void onRestart(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onRestart");
	}

	@Override
	public void onResume(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onResume");
		// Every resume after the pay view opened is treated as the payment closing, and both
		// listeners get code 0.
		if (paymentPending){
			if (proxy.purchaseListener!=null){
				proxy.purchaseListener.onComplete(0, orderId);
			}
			BeldelinToastUtil.showMessage(activity, "充值关闭");
		
			if(purchaseDialogListener!=null){
				purchaseDialogListener.onComplete(0, "umi onPaymentCompleted");
			}
		}
		// Cleared on every resume, so a later resume does not report the same order again.
		paymentPending = false;
		
	}

	@Override
	public void onStop(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String title, final int amount,
			int quantity, final String payload,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "purchase:"+title+","+amount+","+quantity+","+payload);
		// Runs before the order request, with the payload and listener of this purchase.
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		List<String> params =new ArrayList<String>();
		params.add("storeId\":\""+proxy.getMetaData().get("Beldelin.umi.storeId"));
		// Widened to double so the division keeps cents: an amount of 150 becomes 1.5 in
		// orderAmount.
		double itemPrice = amount;
		params.add("orderAmount\":\""+itemPrice/100);
		params.add("orderTitle\":\""+title);
		// Written to the static Beldelin.PAY_ORDER_EXT before getOrder is called.
		Beldelin.PAY_ORDER_EXT=BeldelinUtil.listToJson(params);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("umi", new Beldelin.GetOrderListener(){
			@Override
			public void onComplete(int code, String msg,BeldelinDataEntity data) {	
				BeldelinToastUtil.hideProgressDialog();
				// Code 0 means the order was created and data holds a JSON string. A missing
				// order_id or bad JSON raises JSONException, which the listener gets as -1; other
				// codes pass to the listener unchanged.
				if(code==0){
					String ext = data.getData();					
					try {
						JSONObject extJson = BeldelinUtil.parseJson(ext);
						orderId = extJson.getString("order_id");
						final String tradeno = orderId;
						// The pay info is built and the pay view shown through runOnUiThread.
						activity.runOnUiThread(new Runnable(){

							@Override
							public void run() {
								UmiPaymentInfo info = new UmiPaymentInfo();
								// 服务类型
								info.setServiceType(1);
								info.setPayMoney(amount/100); // 充值的金额
								info.setDesc(title); // 充值项描述
								info.setTradeno(tradeno); // 充值单号
								// Joins the order id and Beldelin.PRODUCT_ID with three
								// underscores, so order A1 with product 7 gives A1___7.
								String customInfo = tradeno+"___"+Beldelin.PRODUCT_ID;
								// Each role field is set only if proxy.roleInfo has the key, and
								// its value is turned into a string with String.valueOf.
								if(proxy.roleInfo.containsKey("roleGrade")){
									info.setRoleGrade(String.valueOf(proxy.roleInfo.get("roleGrade")));
								}
								if(proxy.roleInfo.containsKey("roleId")){
									info.setRoleId(String.valueOf(proxy.roleInfo.get("roleId")));
								}
								if(proxy.roleInfo.containsKey("roleName")){
									info.setRoleName(String.valueOf(proxy.roleInfo.get("roleName")));
								}
								if(proxy.roleInfo.containsKey("serverId")){
									info.setServerId(String.valueOf(proxy.roleInfo.get("serverId")));
								}
								info.setCustomInfo(customInfo);
								// Set right before the view opens so that the next onResume
								// reports this order to this purchase's listener.
								paymentPending =true;
								purchaseDialogListener = listener;
								UmiPaySDKManager.showPayView(activity, info);
								
							}
								              
						});
						
					} catch (JSONException e) {						
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}
				
			}
		});
		
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "relogin");
		// The logout listener is told before the change-account view opens, whatever the outcome
		// of the switch.
		if (proxy.logoutListener != null){
			proxy.logoutListener.onLogout("success");
		}
		UmiPaySDKManager.showChangeAccountView(activity,new LoginCallbackListener() {
            @Override  
                 public  void callback(int state, final GameUserInfo gameUser) {
                if (state == 0  && gameUser != null  ) {  
                   //渠道登录成功，将获取到的用户信息交给服务器验证
                	List<String> params =new ArrayList<String>();
                	// Unlike doLogin, no appid entry is sent, only uid, timestamp and token.
                	params.add("uid\":\""+gameUser.getUid());
                	params.add("timestamp\":\""+gameUser.getTimestamp_s());
                	params.add("token\":\""+gameUser.getSign());
                	String extDataJson=BeldelinUtil.listToJson(params);
                	BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                	Beldelin.thirdPartyLogin(activity, extDataJson, "umi", Beldelin.DEBUG_MODE, new Beldelin.RegistListener(){
    					@Override
    					public void onComplete(int code, String msg,BeldelinEntity beldelinEntity) {
    						BeldelinToastUtil.hideProgressDialog();
    						BeldelinToastUtil.hideProgressDialog();
    						if(loginListener!=null){
    							loginListener.onComplete(code, msg, beldelinEntity);
    						}
    						
    					}
                	});
                } else { 
                    
                	// A failed or cancelled switch gets the same -100 code as a cancelled login.
                	if(loginListener!=null){
						loginListener.onComplete(-100, "取消登陆", null);
					}
                }  
            }  
        });  		
	}

}

/*
 * Connects the platform to the vivo account and payment screens. Both screens are started with
 * startActivityForResult, and their results come back in onActivityResult: request code 0 is
 * login, and relogin uses it too with a switchAccount extra; request code 1 is payment. init only
 * caches proxy and reports success, and it must run before purchase and reLogin, which read proxy.
 * Login takes the openid and authtoken from the returned JSON and checks them through
 * Beldelin.thirdPartyLogin, keeping openid in uid for later payments. purchase gets an order and
 * its signature from the server, then starts PaymentActivity. Listeners are kept in fields because
 * the results arrive in a separate callback.
 */
package com.beldelin.platform.android.gamecenter.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bbkmobile.iqoo.payment.PaymentActivity;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.vivo.account.base.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4vivo implements BeldelinProxyStub {

	/**
	 * Order id from the latest getOrder response; it goes to purchaseListener when the payment
	 * result flag is true.
	 */
	String orderId;
	/**
	 * Openid from the last login result; it stays null until one arrives and is sent as userId in
	 * payments.
	 */
	String uid;
	
	private BeldelinProxy proxy ;
	/**
	 * Kept because the login result arrives later in onActivityResult; doLogin and reLogin both
	 * overwrite it.
	 */
	Beldelin.LoginListener loginListener;
	Beldelin.PurchaseDialogListener purchaseDialogListener;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "login");
		this.loginListener = loginListener;
		Intent it = new Intent(activity, LoginActivity.class);
		// Request code 0 sends the result to the login branch of onActivityResult.
		activity.startActivityForResult(it, 0);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "exit");
		callback.onNodialog();				
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "init");
		// No SDK setup is done; success is reported at once.
		callback.onComplete(0, "finish");
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		if(requestCode==0){
			if (resultCode == Activity.RESULT_OK) {
				// The LoginResult extra must be JSON with openid and authtoken; bad JSON or a
				// missing key gives code -100.
				String loginResult = data.getStringExtra("LoginResult");
				try {
					JSONObject obj = new JSONObject(loginResult);
					String openid = obj.getString("openid");
					uid = obj.getString("openid");
					String token = obj.getString("authtoken");
					List<String> params =new ArrayList<String>();
					params.add("uid\":\""+openid);
					params.add("token\":\""+token);
					String extDataJson=BeldelinUtil.listToJson(params);
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, extDataJson,"vivo", Beldelin.DEBUG_MODE, new Beldelin.RegistListener(){
						@Override
						public void onComplete(int code, String msg,BeldelinEntity beldelinEntity) {
							BeldelinToastUtil.hideProgressDialog();
							if(BeldelinProxyStubImpl4vivo.this.loginListener!=null){
								BeldelinProxyStubImpl4vivo.this.loginListener.onComplete(code, msg, beldelinEntity);
							}
							
						}
					});
				} catch (JSONException e) {
					if(loginListener!=null){
						loginListener.onComplete(-100, "数据错误", null);
					}
				}				
				BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "loginResult="+loginResult);
			} else {
				// Any result code other than RESULT_OK is reported as -101.
				if(loginListener!=null){
					loginListener.onComplete(-101, "登陆失败", null);
				}
			}
		}
		// Payment result: purchaseListener is told only when pay_result is true, the message is
		// shown either way, and purchaseDialogListener always gets code 0.
		if (requestCode == 1)
		{
			Bundle bundle = data.getBundleExtra("pay_info");
			boolean flag = bundle.getBoolean("pay_result");
			String msg = bundle.getString("pay_msg");
			if(flag){
				if (proxy.purchaseListener!=null){
					proxy.purchaseListener.onComplete(0, orderId);
				}	
			} 
			BeldelinToastUtil.showMessage(activity, msg);
			purchaseDialogListener.onComplete(0, "vivo onPaymentCompleted");
		}
	}

	@Override
	public void onCreate(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onCreate");
	}

	@Override
	public void onDestroy(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onDestroy");				
	}

	@Override
	public void onPause(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onPause");
	}

	@Override
	public void onRestart(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onRestart");
	}

	@Override
	public void onResume(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onResume");
	}

	@Override
	public void onStop(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String title, final int amount,
			int quantity, final String payload,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "purchase:"+title+","+amount+","+quantity+","+payload);
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		List<String> params =new ArrayList<String>();
		params.add("appId\":\""+proxy.getMetaData().get("Beldelin.vivo.appId"));
		params.add("storeId\":\""+proxy.getMetaData().get("Beldelin.vivo.storeId"));
		// Widened to double so cents survive: an amount of 650 becomes 6.5 in orderAmount.
		double itemPrice = amount;
		params.add("orderAmount\":\""+itemPrice/100);
		params.add("orderTitle\":\""+title);
		Beldelin.PAY_ORDER_EXT=BeldelinUtil.listToJson(params);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("vivo", new Beldelin.GetOrderListener(){
			@Override
			public void onComplete(int code, String msg,BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(code==0){
					String ext = data.getData();				
					try {
						JSONObject extJson = BeldelinUtil.parseJson(ext);	
						orderId = extJson.getString("order_id");
						// The server response must also carry vivoOrder and vivoSignature; if
						// either is missing, the purchase listener gets -1 and no payment screen
						// opens.
						final String vivoOrder = extJson.getString("vivoOrder");
						final String vivoSignature = extJson.getString("vivoSignature");
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								// Amount is in cents and divided by 100.0, so 650 gives a price of
								// 6.5.
								double price = amount / 100.0;
								purchaseDialogListener = listener;
								String packageName = activity.getPackageName();
								Bundle b = new Bundle();
								b.putString("transNo", vivoOrder);
								b.putString("signature", vivoSignature);
								b.putString("package", packageName);
								b.putString("useMode", "00");
								b.putString("productName", title);
								b.putString("productDes", title);
								b.putDouble("price", price);
								// Uses the openid kept from the last login, so payment expects a
								// login to have happened first.
								b.putString("userId", BeldelinProxyStubImpl4vivo.this.uid);

								Intent it = new Intent(activity, PaymentActivity.class);
								it.putExtra("payment_params", b);
								// Request code 1 sends the result to the payment branch of
								// onActivityResult.
								activity.startActivityForResult(it, 1);
								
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
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "relogin");
		if (proxy.logoutListener != null){
			// The logout listener is told before the account screen opens.
			proxy.logoutListener.onLogout("success");
		}
		this.loginListener = loginListener;
		Intent it = new Intent(activity, LoginActivity.class);
		// The switchAccount extra asks for account switching; request code 0 means the same login
		// branch handles the result.
		it.putExtra("switchAccount", true);
		activity.startActivityForResult(it, 0);
	}

}

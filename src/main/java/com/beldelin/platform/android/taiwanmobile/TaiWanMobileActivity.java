/*
 * Runs a carrier-billing purchase for one goods id, starting from this activity's creation.
 * onCreate picks a network type from the active connection and SIM operator and starts an SSO
 * login. On a successful login, LoginCallback requests an order from Beldelin and then starts the
 * IAP info query. inAPP.onReturnResult reads each IAP step's result and chooses the next step:
 * billing, then server-side confirmation through Beldelin. State passes between steps through
 * static fields, so a second flow started before the first ends overwrites them.
 */
package com.beldelin.platform.android.taiwanmobile;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.taiwanmobile.pt.iap.inAppPurchase;
import com.twm.android.ssoutil.LoginData;
import com.twm.android.ssoutil.TWMAuth;
import com.twm.android.ssoutil.TWMAuthListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class TaiWanMobileActivity extends Activity {
	private static TWMAuth twmauth;
	/**
	 * Cleared by each LoginCallback method; onConfigurationChanged forwards rotation to twmauth
	 * only while it is set.
	 */
	private static boolean mLoginPending;
	static LoginData loginData = null;
	static inAPP iapHelper = null;
	private static TelephonyManager telephonyManager;

	private static String rCode = "";
	/**
	 * Set from each IAP result; after the "aa" step it feeds callBilling, and after billing it
	 * gets the order id appended.
	 */
	private static String transactionId = "";
	private static String uid = "";
	private static String iapType = "";
	private static String networkType = "";
	static String goodsId = "";
	static String orderId = "";
	
	/**
	 * Receives the SSO login result; its outer-class reference lets the callbacks finish this
	 * activity.
	 */
	final class LoginCallback implements TWMAuthListener {
		private TaiWanMobileActivity activity = TaiWanMobileActivity.this;

		@Override
		public final void onComplete(LoginData data) {
			loginData = data;
			mLoginPending = false;
			// Any return code other than "0" falls through to finish and purchaseClose below.
			if (data.getRetCode().equals("0")) {
				try {
					uid = loginData.getUid();
					List<String> order_ext = new ArrayList<String>();
					// Each entry carries the inner quote-colon-quote of a key/value pair; for
					// example, uid 123 gives the text twUid":"123.
					order_ext.add("twUid\":\""+uid);
					order_ext.add("goodsId\":\""+goodsId);
					Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(order_ext);
					
			        // Asynchronous: the listener runs after this method has already returned.
			        Beldelin.getOrder("taiwanmobile", new Beldelin.GetOrderListener() {
						@Override
						public void onComplete(int code, String msg,
								BeldelinDataEntity data) {
							if(code == 0){

						        try {
						        	orderId = BeldelinUtil.parseJson(data.getData()).getString("order_id");
						        	
			    					// The IAP query is posted to the UI thread rather than run
			    					// inside the order listener.
			    					activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											iapHelper = activity.new inAPP();
											iapHelper.getIAPInfo(activity, loginData, goodsId, "0", "");
										}
									});

						        } catch (JSONException e) {
						    		BeldelinToastUtil.showMessage(activity
											.getApplicationContext(), "生成訂單失敗，請稍後重試");
						        	activity.finish();
						        }								
							}else{

								BeldelinToastUtil.showMessage(activity
										.getApplicationContext(), "生成訂單失敗" + msg +"，請重試");
					        	activity.finish();							
							}
						}
					});
					// Keeps the activity open while the order request runs; if anything above
					// throws, the exception is logged and the flow falls through to finish.
					return;
				} catch (Exception e) {
					Log.i("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity", e.getMessage()+":");
				}
			}
			activity.finish();
			Beldelin.purchaseClose("TaiWanMobileActivity setLoginStatus");

		}

		@Override
		public final void onError(int errCode, String errmsg,
				Throwable throwable) {
			// Only clears the flag, leaving the activity open.
			mLoginPending = false;
		}

		@Override
		public final void onLogout(int code) {
			activity.finish();
			Beldelin.purchaseClose("TaiWanMobileActivity setLoginStatus");
			mLoginPending = false;
		}
	}

	/**
	 * Reads type, code and transaction id from the base class after each IAP step and decides
	 * whether to continue, confirm or end.
	 */
	public class inAPP extends inAppPurchase {
		private TaiWanMobileActivity activity = TaiWanMobileActivity.this;
		@Override
		public void onReturnResult() {
			iapType = getIAPType();
			rCode = getRCode();
			String rDesc = getRDesc();
			transactionId = getTransId();
			// Type "aa" with code "0" moves to billing; any other code ends the flow.
			if(iapType.equals("aa")){
				if(rCode.equals("0")){
					activity.callBilling();
				}else{
					activity.finish();
					Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult");
				}
			}else if(iapType.equals("billing")){
				if(rCode.equals("0")){
					uid = loginData.getUid();
					// For example, transaction "T1" and order "O9" give "T1___O9", which is sent
					// as the transaction id for confirmation.
					transactionId = transactionId + "___" + orderId;
					Beldelin.twMobilePurchasePlatForm(uid, goodsId, transactionId,Beldelin.PAY_PARTENERS_ORDER_ID , new Beldelin.PurchaseListener() {
						@Override
						public void onComplete(int code, String msg) {
							if(code == 0){
								BeldelinUtil.logd("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity", ":twMobilePurchasePlatForm TwMobile Pay Success.");
								BeldelinToastUtil.showMessage(activity
									.getApplicationContext(), "購買成功");
							}else{
								// A failed server confirmation is stored as unfinished with the
								// same four values.
								Beldelin.doSaveUnFinishedTWMobilePurchase(uid, goodsId, transactionId,Beldelin.PAY_PARTENERS_ORDER_ID);
								BeldelinUtil.logd("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity", ":twMobilePurchasePlatForm TwMobile Pay error." + msg);
							}
							activity.finish();
							Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult:["+code+"]"+msg);
						}
					});
				}else{
					activity.finish();
					Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult");
				}
			}else{
				activity.finish();
				Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult3");
			}
			if(rCode.equals("9301")){
				activity.finish();
				Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult4");
			}
		}
	}

	/**
	 * Each step uses a fresh helper, built with the transaction id stored by the "aa" result.
	 */
	public void callBilling() {
		iapHelper = new inAPP();
		iapHelper.getBillingInfo(this, loginData, transactionId);
	}

	public void callCheck() {
		iapHelper = new inAPP();
		iapHelper.getCheckInfo(this, transactionId);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mLoginPending) {
			twmauth.NotifyOrientationChanged();
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Without this extra, goodsId is null and ends up as the text "null" in the order
		// extension.
		goodsId = getIntent().getStringExtra("goodsId");
		twmauth = new TWMAuth(600);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// No active network gives "3", and a non-mobile connection gives "1".
		if (activeNetInfo != null) {
			// On a mobile connection a SIM from one of the listed operator codes gives "0", other
			// mobile SIMs give "1".
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (telephonyManager.getSimOperator().equals("46697") || 
					telephonyManager.getSimOperator().equals("46699") || 
					telephonyManager.getSimOperator().equals("46693")) { 
					networkType = "0";
				} else {
					networkType = "1";
				}
			} else {
				networkType = "1";
			}
		} else {
			networkType = "3";
		}
		// The result arrives in LoginCallback, which continues the purchase.
		twmauth.getLoginData(this, new LoginCallback(),
				networkType);
	}

}

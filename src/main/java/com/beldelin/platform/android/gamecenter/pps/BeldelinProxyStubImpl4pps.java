/*
 * Connects Beldelin login, purchase and lifecycle calls to the PPS platform SDK. Login and account
 * change both open a PPS screen and, on success, pack the configured appid with the PPS user's
 * uid, timestamp and sign into a token. Beldelin.thirdPartyLogin exchanges that token for a
 * Beldelin entity, which goes to the caller's listener. Purchase asks Beldelin for an order and
 * continues in BeldelinProxyStubImpl4ppsOrderCallback.
 */
package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.platform.PPSPlatform;
import com.pps.sdk.services.PPSUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin SDK to the PPS platform SDK. init must run first because every other method
 * reads proxy, which only init sets.
 */
public class BeldelinProxyStubImpl4pps implements BeldelinProxyStub{
	/**
	 * Shared BeldelinProxy singleton, which holds the metadata and logoutListener. It is null
	 * until init runs.
	 */
	BeldelinProxy proxy;
	/**
	 * Codes reported to loginListener are the Beldelin status when PPS returns 1, -101 when it
	 * returns 0, and -100 when the user leaves the platform screen. Any other PPS result reports
	 * nothing.
	 */
	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "login");
		PPSPlatform.getInstance().ppsLogin(activity, new PPSPlatformListener() {
			public final void loginResult(int result, PPSUser ppsuser) {
				super.loginResult(result, ppsuser);
				if(result == 1) {
					List<String> list = new ArrayList<String>();
					// Each entry is written as key, quote, colon, quote, value, so a uid of 42
					// gives uid":"42. The outer quotes and braces are not added here, and a
					// missing appid key concatenates as the text null.
					list.add("appid\":\"" + proxy.getMetaData().get("Beldelin.pps.appid"));
					list.add("uid\":\"" + ppsuser.uid);
					list.add("time\":\"" + ppsuser.timestamp);
					list.add("sign\":\"" + ppsuser.sign);
					
					String token = BeldelinUtil.listToJson(list);
					
					// The progress dialog stays up until thirdPartyLogin answers, and its
					// completion hides the dialog before passing the status, message and entity
					// on.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, token, "pps",Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						
						@Override
						public void onComplete(int statusCode,String msg,BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							BeldelinToastUtil.hideProgressDialog();
							loginListener.onComplete(statusCode, msg, entity);
						}
					});
				}
				if(result == 0){
					loginListener.onComplete(-101, "登录失败",null);
				}
			}
			
			// Leaving the PPS screen counts as a cancelled login with code -100.
			public final void leavePlatform() {
				super.leavePlatform();
				BeldelinUtil.logd("KunlunProxyStubImpl4pps", "离开PPS游戏联运平台");
				loginListener.onComplete(-100, "取消登录",null);
			}
		});
	}

	@Override
	public void exit(Activity activity,Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "exit");
		// Exit makes no PPS call and answers at once through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity,Beldelin.initCallback callback) {
		// This must be set before the appid lookup below, which reads it.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "init");
		// The appid comes from the Beldelin.pps.appid metadata key; String.valueOf turns a missing
		// key into the text "null" instead of throwing.
		PPSPlatform.initPPSPlatform(activity, String.valueOf(proxy.getMetaData().get("Beldelin.pps.appid")));
		// startGame runs only after initPPSPlatform, and the callback gets code 0 as soon as both
		// calls return.
		PPSPlatform.startGame(activity);
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		// This method and the lifecycle hooks below only log and pass nothing to PPS.
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String currencyName, final int price,
			final int count, final String payload,final Beldelin.PurchaseDialogListener listener) {
		// payload goes to prepareSingleChannelPurchase, and price and listener go to the order
		// callback. currencyName and count are only logged.
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "purchase:" + currencyName + "," + price + "," + count + "," + payload);
		// The order is created on the Beldelin server first; PPS payment starts only once an
		// order_id comes back in BeldelinProxyStubImpl4ppsOrderCallback.
		Beldelin.prepareSingleChannelPurchase(activity, payload,listener);
		// The order callback hides this dialog on every outcome of getOrder.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// price is passed on in the smallest unit; BeldelinProxyStubImpl4ppsPayRunnable divides it by 100
		// before paying.
		Beldelin.getOrder("pps", new BeldelinProxyStubImpl4ppsOrderCallback(this, activity, listener, price));
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "logout");
		// Any registered logout listener hears of the forced re-login before the PPS account
		// switch screen opens.
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("onForceReLogin");
		}
		// ppsChangeAccount reuses doLogin's result handling: 1 logs in through Beldelin, 0 reports
		// -101, and leaving reports -100.
		PPSPlatform.getInstance().ppsChangeAccount(activity, new PPSPlatformListener() {
			public final void loginResult(int result, PPSUser ppsuser) {
				super.loginResult(result, ppsuser);
				if(result == 1) {
					List<String> list = new ArrayList<String>();
					list.add("appid\":\"" + proxy.getMetaData().get("Beldelin.pps.appid"));
					list.add("uid\":\"" + ppsuser.uid);
					list.add("time\":\"" + ppsuser.timestamp);
					list.add("sign\":\"" + ppsuser.sign);
					
					String token = BeldelinUtil.listToJson(list);
					
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, token, "pps",Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						
						@Override
						public void onComplete(int statusCode,String msg,BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							BeldelinToastUtil.hideProgressDialog();
							loginListener.onComplete(statusCode, msg, entity);
						}
					});
				}
				if(result == 0){
					loginListener.onComplete(-101, "登录失败",null);
				}
			}
			
			public final void leavePlatform() {
				super.leavePlatform();
				BeldelinUtil.logd("KunlunProxyStubImpl4pps", "离开PPS游戏联运平台");
				loginListener.onComplete(-100, "取消登录",null);
			}
		});
	}
}

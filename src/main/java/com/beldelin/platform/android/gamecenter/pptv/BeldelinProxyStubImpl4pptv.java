/*
 * Connects Beldelin login, purchase and lifecycle calls to the PPTV SDK. Login opens the PPTV
 * login screen and, on success, packs the user id, bound user name and session id into a token for
 * Beldelin.thirdPartyLogin. reLogin notifies the logout listener and repeats that flow. Purchase
 * requests a Beldelin order and continues in BeldelinProxyStubImpl4pptvOrderCallback. The
 * paymentPending flag is shared between the pay listener and onResume, so a pay screen closed
 * without any PPTV callback is still reported.
 */
package com.beldelin.platform.android.gamecenter.pptv;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.pptv.vassdk.agent.PptvVasAgent;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.utils.CfgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin SDK to the PPTV SDK, and tracks a pending payment so it can notice the pay
 * screen closing without any callback.
 */
public class BeldelinProxyStubImpl4pptv implements BeldelinProxyStub{
	BeldelinProxy proxy;
	/**
	 * onResume notifies this listener with -1 when a payment is still pending; if it is null, the
	 * flag is cleared with no report.
	 */
	Beldelin.PurchaseDialogListener pendingListener;
	/**
	 * True while a PPTV payment awaits an outcome. Each pay listener callback clears it, so
	 * onResume reports a cancel only when none of them arrived.
	 */
	boolean paymentPending = false;

	@Override
	public void doLogin(final Activity activity,final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "login");
		PptvVasAgent.startLoginActivity(activity, new LoginListener() {
				
				@Override
				public void onLoginCancel() {
					// Cancelling the PPTV login screen reports -100 without calling Beldelin.
					loginListener.onComplete(-100, "取消登录",null);
				}
				
				@Override
				public void onLoginSuccess(LoginResult result) {
					
					List<String> list = new ArrayList<String>();
					list.add("uid\":\"" + result.getUserId());
					list.add("username\":\"" + result.getBindUsrName());
					// The session id is stored under the token key. Entries are written as key,
					// quote, colon, quote, value, and no outer quotes or braces are added here.
					list.add("token\":\"" + result.getSessionId());
					
					String token = BeldelinUtil.listToJson(list);
					
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					// Beldelin's answer hides the progress dialog shown above before the status,
					// message and entity reach loginListener.
					Beldelin.thirdPartyLogin(activity, token, "pptv", Beldelin.DEBUG_MODE,new Beldelin.RegistListener() {
						
						@Override
						public void onComplete(int statusCode,String msg,BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							BeldelinToastUtil.hideProgressDialog();
							loginListener.onComplete(statusCode, msg, entity);
						}
					});
				}
			});
	}

	@Override
	public void exit(Activity activity,Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "exit");
		// Exit answers at once through onNodialog with no PPTV call.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity,Beldelin.initCallback callback) {
		// proxy must be set here because the other methods and the order and pay helpers read it.
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "init");
		// PPTV init takes the game id and the useUMeng switch from metadata, with empty strings
		// for the last two arguments.
		PptvVasAgent.init(activity, proxy.getMetaData().getString("Beldelin.pptv.gid"),proxy.getMetaData().getBoolean("Beldelin.pptv.useUMeng"),"","");
		// The PPTV cashier's currency name is set globally from the Beldelin.pptv.currencyName
		// metadata key.
		CfgUtil.setCurrencyName(proxy.getMetaData().getString("Beldelin.pptv.currencyName"));
		// The callback gets code 0 as soon as both setup calls return.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onResume");
		// returning from the pay screen without any pay callback counts as a cancel
		if (paymentPending) {
			// The flag is cleared before the callback so that a repeated onResume cannot report
			// the same cancel twice.
			paymentPending = false;
			if (pendingListener != null) {
				// A cancel is reported as -1, the same code that the pay listener uses for a failed
				// payment.
				pendingListener.onComplete(-1, "pptv onPaymentCancle");	
			}
		}
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String currencyName, final int price,
			final int count, final String payload,final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "purchase:" + currencyName + "," + price + "," + count + "," + payload);
		// payload goes to prepareSingleChannelPurchase, and price and listener go to the order
		// callback. currencyName and count are only logged.
		Beldelin.prepareSingleChannelPurchase(activity, payload,listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("pptv", new BeldelinProxyStubImpl4pptvOrderCallback(this, activity, listener, price));
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4pptv", "logout");
		if (proxy.logoutListener != null) {
			proxy.logoutListener.onLogout("onForceReLogin");
		}
		// Login after a forced logout uses the same PPTV screen as a first login.
		doLogin(activity, loginListener);
	}
}

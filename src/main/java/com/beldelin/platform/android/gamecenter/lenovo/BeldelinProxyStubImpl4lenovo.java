/*
 * Adapts the Beldelin channel interface to the Lenovo game SDK. init resolves the app id and
 * initialises the SDK, and doLogin runs the SDK auto-login, passing its token to the Beldelin
 * server through thirdPartyLogin on success. purchase asks the Beldelin server for an order and
 * hands off to BeldelinProxyStubImpl4lenovoOrderCallback, which starts SDK payment on the UI
 * thread. proxy and appid are set only in init, so init must run before login or purchase.
 */
package com.beldelin.platform.android.gamecenter.lenovo;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4lenovo implements BeldelinProxyStub {

	/**
	 * Read by BeldelinProxyStubImpl4lenovoPayRunnable for the pay request, and used as the default
	 * login realm.
	 */
	String appid;
	BeldelinProxy proxy;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "login");
		LenovoGameApi.doAutoLogin(activity, new LenovoGameApi.IAuthResult() {
			@Override
			public void onFinished(boolean ok, String info) {
				if (ok) {
					// Uses the realm from metadata when it is configured, otherwise the app id
					// resolved in init.
					String realm = (proxy.getMetaData().containsKey("lenovoid:realm")?String.valueOf(proxy.getMetaData().get("lenovoid:realm")) : appid);
					List<String> l = new ArrayList<String>();
					l.add("realm\":\""+realm);
					// The uid is sent empty, so only the SDK token identifies the user.
					l.add("uid\":\"");
					l.add("token\":\""+info);
					String params = BeldelinUtil.listToJson(l);  //转换成Json字符串
					BeldelinToastUtil.showProgressDialog(activity, "","加载中……");
					Beldelin.thirdPartyLogin(activity, params, "lenovo", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

						@Override
						public void onComplete(int code, String message, BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							listener.onComplete(code, message, entity);
						}
					});
				} else if (info!=null && info.equals("cancel")) {
                    // Reached when info equals "cancel"; any other failed result, including a null
                    // info, falls through to -101 below.
                    listener.onComplete(-102, "取消登录", null);
                }else{
                	listener.onComplete(-101, "登录失败", null);
                }
			}
		});
	}

	@Override
	public void exit(final Activity activity, Beldelin.ExitCallback cb) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "exit");
		// No exit dialog is offered, so the caller handles exit itself.
		cb.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback cb) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "init");
		// Prefers the lenovo.open.appid metadata key and otherwise reads Beldelin.lenovo.appId.
		appid = (proxy.getMetaData().containsKey("lenovo.open.appid")?String.valueOf(proxy.getMetaData().get("lenovo.open.appid")) : String.valueOf(proxy.getMetaData().get("Beldelin.lenovo.appId")));
		LenovoGameApi.doInit(activity, appid);
		cb.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data );
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onPause");

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String productId, int price, int count, final String cpOrderId, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "purchase:"+productId + "," + price + "," + count + "," + cpOrderId);
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
		// The order callback closes this dialog once the server replies, and the rest of the
		// payment continues there asynchronously.
		BeldelinToastUtil.showProgressDialog(activity, "","加载中……");
		Beldelin.getOrder("lenovo", new BeldelinProxyStubImpl4lenovoOrderCallback(this, activity, listener, productId, price));
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "logout");
		// Tells the game its session ended before starting a fresh auto-login with the new
		// listener.
		if (proxy.logoutListener!=null) {
			proxy.logoutListener.onLogout("success");
		}
        doLogin(activity, listener);
	}
	
}

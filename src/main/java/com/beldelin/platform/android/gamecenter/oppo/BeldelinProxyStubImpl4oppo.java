/*
 * Connects the Beldelin platform calls to the game-center SDK. init sets up the SDK from proxy
 * metadata. doLogin and reLogin exchange the SDK access token for a Beldelin account through
 * Beldelin.thirdPartyLogin. purchase requests a server order whose callback chain then starts
 * payment. GameCenterSDK.setmCurrentContext is given the current activity before each SDK call
 * that shows UI, and the floating sprite is shown in onResume and dismissed in onPause.
 */
package com.beldelin.platform.android.gamecenter.oppo;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter between the Beldelin platform calls and the Oppo game-center SDK; every entry point reads
 * settings from proxy metadata, so init must run before the others.
 */
public class BeldelinProxyStubImpl4oppo implements BeldelinProxyStub {
	/**
	 * Package-private so BeldelinProxyStubImpl4oppoPayCallback can reach the proxy's
	 * purchaseListener through impl.proxy; set only in init.
	 */
	BeldelinProxy proxy;

	public void init(final Activity activity, final Beldelin.initCallback listener) {
		this.proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "init");
        // Both keys are passed to the settings constructor and also assigned to its fields below.
        String appKey = this.proxy.getMetaData().getString("Beldelin.oppo.appKey");
        String appSecret = this.proxy.getMetaData().getString("Beldelin.oppo.appSecret");
        
		// Anonymous subclass hooks SDK events: a forced re-login is forwarded to the logout
		// listener when one is registered, and cancelling a forced upgrade shuts the app down.
		GameCenterSettings settings = new GameCenterSettings(appKey, appSecret) {
			@Override
			public void onForceReLogin() {
				if (BeldelinProxyStubImpl4oppo.this.proxy.logoutListener != null) {
					BeldelinProxyStubImpl4oppo.this.proxy.logoutListener.onLogout("onForceReLogin");
				}
			}

			@Override
			public void onForceUpgradeCancel() {
				activity.finish();
				// Ends the whole process, not only this activity.
				System.exit(0);
			}
		};
		settings.app_key = appKey;
		settings.app_secret = appSecret;
		
		// These are static settings, so they apply process-wide; they are assigned before
		// GameCenterSDK.init is called, and orientation stays portrait unless isLandScape metadata
		// is true.
		GameCenterSettings.isDebugModel = this.proxy.getMetaData().getBoolean("Beldelin.oppo.isDebug");
		GameCenterSettings.isOritationPort = !this.proxy.getMetaData().getBoolean("Beldelin.oppo.isLandScape");
		GameCenterSDK.init(settings, activity);

		// Completion is reported synchronously with code 0 as soon as GameCenterSDK.init returns;
		// no SDK result is waited for.
		listener.onComplete(0, "finish");
	}

	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "login");

		GameCenterSDK.setmCurrentContext(activity);
		ApiCallback callback = new ApiCallback() {
			public void onSuccess(String resultMsg, int resultCode) {
				// Each entry is a pre-formatted key":"value fragment handed to
				// BeldelinUtil.listToJson; the token is read from the SDK only after its login has
				// succeeded.
				List<String> params = new ArrayList<String>();
				params.add("appid\":\"" + BeldelinProxyStubImpl4oppo.this.proxy.getMetaData().getString("Beldelin.oppo.appKey"));
				params.add("uid\":\"");
				params.add("token\":\"" + GameCenterSDK.getInstance().doGetAccessToken());
				String extradata = BeldelinUtil.listToJson(params);

				// The loading dialog opened here is hidden in the thirdPartyLogin callback before
				// the result is passed on.
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				// The server result (code, message and entity) is forwarded unchanged to the
				// caller's listener.
				Beldelin.thirdPartyLogin(activity, extradata, "nearme", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
					public void onComplete(int code, String msg, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						listener.onComplete(code, msg, entity);
					}
				});
			}

			public void onFailure(String resultMsg, int resultCode) {
				// SDK login failure becomes code -101 with the SDK message in brackets and a null
				// entity.
				listener.onComplete(-101, "[" + resultMsg + "][登录失败]", null);
			}
		};
		GameCenterSDK.getInstance().doLogin(callback,activity);
	}

	/**
	 * Performs the same token exchange as doLogin, but first notifies the logout listener and then
	 * calls doReLogin instead of doLogin.
	 */
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "logout");

		if (this.proxy.logoutListener != null) {
			this.proxy.logoutListener.onLogout("onForceReLogin");
		}

		GameCenterSDK.setmCurrentContext(activity);
		ApiCallback callback = new ApiCallback() {
			public void onSuccess(String resultMsg, int resultCode) {
				List<String> params = new ArrayList<String>();
				params.add("appid\":\"" + BeldelinProxyStubImpl4oppo.this.proxy.getMetaData().getString("Beldelin.oppo.appKey"));
				params.add("uid\":\"");
				params.add("token\":\"" + GameCenterSDK.getInstance().doGetAccessToken());
				String extradata = BeldelinUtil.listToJson(params);

				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				Beldelin.thirdPartyLogin(activity, extradata, "nearme", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
					public void onComplete(int code, String msg, BeldelinEntity entity) {
						BeldelinToastUtil.hideProgressDialog();
						listener.onComplete(code, msg, entity);
					}
				});
			}

			public void onFailure(String resultMsg, int resultCode) {
				listener.onComplete(-101, "[" + resultMsg + "][登录失败]", null);
			}
		};
		GameCenterSDK.getInstance().doReLogin(callback,activity);
	}

	public void onResume(final Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onResume");
		//显示悬浮窗，回调成功时通知登出
		GameCenterSDK.setmCurrentContext(activity);
		// Sprite success notifies the logout listener with an account-switch message; failure is
		// ignored.
		ApiCallback callback = new ApiCallback() {
			public void onSuccess(String resultMsg, int resultCode) {
				if (BeldelinProxyStubImpl4oppo.this.proxy.logoutListener != null) {
					BeldelinProxyStubImpl4oppo.this.proxy.logoutListener.onLogout("切换账号成功");
				}
			}

			public void onFailure(String resultMsg, int resultCode) {
			}
		};
		GameCenterSDK.getInstance().doShowSprite(callback,activity);
	}

	public void purchase(final Activity activity, final String productName, final int amount, final int rate, final String payload,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "purchase:" + productName + "," + amount + "," + rate + "," + payload);
		// The rate is stored in a static SDK setting as a string and is also carried down to the
		// payment runnable.
		GameCenterSettings.rate = String.valueOf(rate);
		Beldelin.prepareSingleChannelPurchase(activity, payload, listener);
		// Opened here and closed by BeldelinProxyStubImpl4oppoOrderCallback.onComplete on every
		// outcome.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		// The order callback carries every purchase argument needed to start payment once the
		// order id arrives.
		Beldelin.getOrder("nearme", new BeldelinProxyStubImpl4oppoOrderCallback(this, activity, listener, amount, productName, rate));
	}

	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "exit");
		// Tells the caller that this stub shows no exit dialog of its own.
		callback.onNodialog();
	}

	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onStop");
	}

	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onDestroy");
	}

	/**
	 * Only logs; no request code is handled.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data="
				+ data);
	}

	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onRestart");
	}

	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onCreate");
	}

	/**
	 * Dismisses the sprite that onResume showed, so the two calls pair up across the activity
	 * lifecycle.
	 */
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onPause");
		
		//离开画面时隐藏悬浮窗
		GameCenterSDK.getInstance().doDismissSprite(activity);
	}
}

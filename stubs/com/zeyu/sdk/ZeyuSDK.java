// Stand-in for the Zeyu SDK's ZeyuSDK (not the real SDK): init succeeds; sign-in answers at once as
// standin.StandIn.account(), or cancels with none named; logout succeeds; pay answers cancelled
// unless StandIn.paid.
package com.zeyu.sdk;

import android.app.Activity;
import android.util.Log;

import com.zeyu.sdk.object.ZeyuUserInfo;

import standin.StandIn;

public class ZeyuSDK {
	private static final ZeyuSDK instance = new ZeyuSDK();

	public static ZeyuSDK getInstance(Activity activity) {
		return instance;
	}

	public void init(ZeyuSDKInitListener listener) {
		listener.onInit(true);
	}

	public void login(ZeyuSDKLoginListener listener) {
		if (StandIn.account() == null)
			listener.onLoginCanceled();
		else
			listener.onLoginSuccess(new ZeyuUserInfo());
	}

	public void logout(ZeyuSDKLogoutListener listener) {
		listener.onLogoutSuccess();
	}

	public void fixedPurchase(Integer serverId, String info, Integer roleId, int count, int money, int type, String productId,
			ZeyuSDKPurchaseListener listener) {
		Log.i("ZeyuSDK", "fixedPurchase " + serverId + " " + info + " " + roleId + " " + count + " " + money + " " + productId);
		if (StandIn.paid)
			listener.onTransactionFinished();
		else
			listener.onPurchaseCanceled();
	}
}

// Stand-in for the OPPO (NearMe) game SDK's GameCenterSDK (not the real SDK): sign-in succeeds at
// once as the run's account (none named: onFailure, the user backed out); pay answers onFailure
// (unpaid) unless StandIn.paid; the floating sprite is shown nowhere.
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import standin.StandIn;

public class GameCenterSDK {
	private static final GameCenterSDK instance = new GameCenterSDK();

	public static void init(GameCenterSettings settings, Context context) {
	}

	public static void setmCurrentContext(Context context) {
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public void doLogin(ApiCallback callback, Activity activity) {
		if (StandIn.account() != null)
			callback.onSuccess("", 0);
		else
			callback.onFailure("cancel", -1);
	}

	public void doReLogin(ApiCallback callback, Activity activity) {
		doLogin(callback, activity);
	}

	public String doGetAccessToken() {
		return StandIn.token();
	}

	public void doShowSprite(ApiCallback callback, Activity activity) {
	}

	public void doDismissSprite(Activity activity) {
	}

	public void doNormalKebiPayment(ApiCallback callback, PayInfo info, Activity activity) {
		pay(callback, "doNormalKebiPayment " + info.orderId + " " + info.amount);
	}

	public void doRateKebiPayment(ApiCallback callback, RatePayInfo info, Activity activity) {
		pay(callback, "doRateKebiPayment " + info.orderId);
	}

	private void pay(ApiCallback callback, String call) {
		Log.i("GameCenterSDK", call);
		if (StandIn.paid)
			callback.onSuccess("", 0);
		else
			callback.onFailure("unpaid", -1);
	}
}

// Stand-in for the Meizu game SDK's MzGameCenterPlatform (not the real SDK): sign-in answers at once
// as the run's account (0), or cancel (2) when none is named; pay answers cancel (2) unless
// StandIn.paid (0).
package com.meizu.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import standin.StandIn;

public class MzGameCenterPlatform {
	public static void init(Context context, String appid, String appkey) {
	}

	public static void login(Activity activity, MzLoginListener listener) {
		if (StandIn.account() != null)
			listener.onLoginResult(0, new MzAccountInfo(), "");
		else
			listener.onLoginResult(2, null, "cancel");
	}

	public static void payOnline(Activity activity, MzBuyInfo info, MzPayListener listener) {
		Log.i("MzGameCenterPlatform", "payOnline " + info.orderId + " " + info.amount);
		listener.onPayResult(StandIn.paid ? 0 : 2, info, StandIn.paid ? "" : "cancel");
	}
}

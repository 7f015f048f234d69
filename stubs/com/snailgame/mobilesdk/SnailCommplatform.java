// Stand-in for the Snail SDK's SnailCommplatform (not the real SDK): init answers 0; sign-in answers
// at once as the run's account (0), or cancel (-2) when none is named; pay answers cancel (-2004)
// unless StandIn.paid (0).
package com.snailgame.mobilesdk;

import android.app.Activity;
import android.util.Log;

import com.snailgame.mobilesdk.entry.SnailAppInfo;
import com.snailgame.mobilesdk.entry.SnailBuyInfo;

import standin.StandIn;

public class SnailCommplatform {
	private static final SnailCommplatform instance = new SnailCommplatform();

	public static SnailCommplatform getInstance() {
		return instance;
	}

	public void snailSetScreenOrientation(int orientation) {
	}

	public void snailInit(Activity activity, SnailAppInfo info, OnInitCompleteListener listener) {
		listener.onComplete(0);
	}

	public void snailLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(StandIn.account() != null ? 0 : -2);
	}

	public void snailLogout(Activity activity) {
	}

	public String getLoginUin() {
		return StandIn.uid();
	}

	public String getSessionId() {
		return StandIn.token();
	}

	public int snailUniPay(SnailBuyInfo info, Activity activity, OnPayProcessListener listener) {
		Log.i("SnailCommplatform", "snailUniPay " + info.serial + " " + info.productPrice);
		listener.finishPayProcess(StandIn.paid ? 0 : -2004);
		return 0;
	}

	public void snailOnPause() {
	}

	public void snailOnResume() {
	}
}

// Stand-in for the PPS SDK's PPSPlatform (not the real SDK): sign-in answers at once as the run's
// account (none named: the user leaves the platform); pay answers by leaving the platform (unpaid)
// unless StandIn.paid (paymentResult 2).
package com.pps.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.services.PPSUser;

import standin.StandIn;

public class PPSPlatform {
	private static final PPSPlatform instance = new PPSPlatform();

	public static void initPPSPlatform(Context context, String appid) {
	}

	public static void startGame(Activity activity) {
	}

	public static PPSPlatform getInstance() {
		return instance;
	}

	public void ppsLogin(Activity activity, PPSPlatformListener listener) {
		if (StandIn.account() != null)
			listener.loginResult(1, new PPSUser());
		else
			listener.leavePlatform();
	}

	public void ppsChangeAccount(Activity activity, PPSPlatformListener listener) {
		ppsLogin(activity, listener);
	}

	public boolean ppsPayment(Activity activity, int money, String roleId, String serverId, String orderId,
			PPSPlatformListener listener) {
		Log.i("PPSPlatform", "ppsPayment " + money + " " + roleId + " " + serverId + " " + orderId);
		if (StandIn.paid)
			listener.paymentResult(2);
		else
			listener.leavePlatform();
		return true;
	}
}

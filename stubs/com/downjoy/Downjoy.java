// Stand-in for the Downjoy SDK's Downjoy (not the real SDK): login answers at once as the run's account,
// or a cancel error when none is named; pay answers a cancel error unless StandIn.paid; the member
// center switches account at once.
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import standin.StandIn;

public class Downjoy {
	private static final Downjoy instance = new Downjoy();

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		return instance;
	}

	public void openLoginDialog(Activity activity, CallbackListener listener) {
		if (StandIn.account() == null) {
			listener.onLoginError(new DownjoyError(100, "cancel"));
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("dj_mid", StandIn.uid());
		bundle.putString("dj_token", StandIn.token());
		listener.onLoginSuccess(bundle);
	}

	public void openPaymentDialog(Activity activity, float price, String payDesc, String orderId, CallbackListener listener) {
		Log.i("Downjoy", "openPaymentDialog " + price + " " + orderId);
		if (StandIn.paid)
			listener.onPaymentSuccess(orderId);
		else
			listener.onPaymentError(new DownjoyError(100, "cancel"), orderId);
	}

	public void openMemberCenterDialog(Activity activity, CallbackListener listener, boolean b) {
		listener.onSwitchAccountAndRestart();
	}

	public void pause() {
	}

	public void resume(Activity activity) {
	}

	public void destroy() {
	}
}

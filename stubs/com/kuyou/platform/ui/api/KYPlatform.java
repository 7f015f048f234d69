// Stand-in for the Kugou (Kuyou) SDK's KYPlatform (not the real SDK): entering the game signs in at
// once as the run's account (event 1), or closes the login page (event 5) when none is named; the
// user center switches to it (event 7). The recharge center asks the provider for a new order id
// off the UI thread and reports recharge success (event 8) only when StandIn.paid.
package com.kuyou.platform.ui.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.kuyou.platform.core.api.entity.User;
import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;

import standin.StandIn;

public class KYPlatform {
	private static OnPlatformEventListener listener;
	private static DynamicParamsProvider provider;

	public static void init(Context context, OnPlatformEventListener eventListener, DynamicParamsProvider paramsProvider) {
		listener = eventListener;
		provider = paramsProvider;
	}

	public static void enterGame(Activity activity) {
		listener.onEventOccur(StandIn.account() != null ? 1 : 5, new Bundle());
	}

	public static void enterUserCenter(Activity activity) {
		listener.onEventOccur(StandIn.account() != null ? 7 : 5, new Bundle());
	}

	public static void enterRechargeCenter(final Activity activity, final int amount) {
		new Thread(() -> {
			String orderId = provider.createNewOrderId();
			Log.i("KYPlatform", "recharge " + amount + " " + orderId + " " + provider.getExtension2() + " "
					+ provider.getRoleName() + " " + provider.getServerId());
			if (StandIn.paid)
				activity.runOnUiThread(() -> listener.onEventOccur(8, new Bundle()));
		}).start();
	}

	public static void showWelcomeDialog(Activity activity) {
	}

	public static User getCurrentUser() {
		return StandIn.account() != null ? new User() : null;
	}

	public static void exit(boolean exit) {
	}
}

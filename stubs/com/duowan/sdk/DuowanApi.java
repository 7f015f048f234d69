// Stand-in for the Duowan SDK's DuowanApi (not the real SDK): the splash ends at once; login answers at
// once as the run's account, or cancel (LOGIN) when none is named; pay answers cancel (PAY) unless
// StandIn.paid; logout answers at once; the exit dialog's confirm button exits.
package com.duowan.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.duowan.sdk.listener.DuowanPage;
import com.duowan.sdk.listener.PlatformListener;

import standin.StandIn;

public class DuowanApi {
	private static final DuowanApi instance = new DuowanApi();
	private PlatformListener listener;

	public static DuowanApi getInstance() {
		return instance;
	}

	public void setPlatformListener(PlatformListener listener) {
		this.listener = listener;
	}

	public void openSplashScreen(Activity activity) {
		listener.onSplashComplete();
	}

	public void showWelcome(Activity activity) {
	}

	public void hideWelcome(Activity activity) {
	}

	public void openLogin(Activity activity) {
		if (StandIn.account() != null)
			listener.onLogin(StandIn.uid(), StandIn.token());
		else
			listener.onCancel(DuowanPage.LOGIN);
	}

	public void logout(Activity activity) {
		listener.onLogout();
	}

	public void showMenu(Activity activity) {
	}

	public void hideMenu() {
	}

	public void openExitDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("duowan exit").setPositiveButton("exit", (d, w) -> listener.onExit())
				.setNegativeButton("cancel", null).show();
	}

	public void onlinePay(Activity activity, OrderInfo info) {
		Log.i("DuowanApi", "onlinePay " + info.points + " " + info.price + " " + info.orderId);
		if (StandIn.paid)
			listener.onPaySuccess(info.orderId);
		else
			listener.onCancel(DuowanPage.PAY);
	}
}

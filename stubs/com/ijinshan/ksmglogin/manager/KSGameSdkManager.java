// Stand-in for the Kingsoft game SDK's KSGameSdkManager (not the real SDK): sign-in answers at once as
// the run's account (session StandIn.token()), or false when none is named; logout reports onLogout;
// pay answers false unless StandIn.paid.
package com.ijinshan.ksmglogin.manager;

import android.app.Activity;
import android.util.Log;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;

import standin.StandIn;

public class KSGameSdkManager {
	private static final KSGameSdkManager instance = new KSGameSdkManager();
	private IKSGameSdkCallback callback;

	public static KSGameSdkManager getInstance() {
		return instance;
	}

	public void init(Activity activity, IKSGameSdkCallback callback) {
		this.callback = callback;
	}

	public void login(Activity activity) {
		String account = StandIn.account();
		callback.onLoginResult(account != null, account, account, account != null ? StandIn.token() : null);
	}

	public void logout(Activity activity) {
		callback.onLogout();
	}

	public void pay(String orderId, String amount, String serverId, String ext) {
		Log.i("KSGameSdkManager", "pay " + orderId + " " + amount + " " + serverId);
		callback.onPayResult(StandIn.paid);
	}

	public void quit() {
	}
}

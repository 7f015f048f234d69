// Stand-in for the AppChina account SDK's AccountManager (not the real SDK): no login activity of its
// own, so the caller's activity stands for it; login answers at once as the run's account, or onError
// (the user closed it) when none is named; the account center logs out at once.
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;

import standin.StandIn;

public class AccountManager {
	public static void openYYHLoginActivity(Activity activity, int orientation, CallBackListener listener) {
		if (StandIn.account() != null)
			listener.onLoginSuccess(activity, new Account());
		else
			listener.onError(activity, new ErrorMsg());
	}

	public static void openYYHAccountCenter(Activity activity, int orientation, boolean b, AccountCenterListener listener) {
		listener.onLogout();
	}
}

// Stand-in for Taiwan Mobile SSO's TWMAuth (not the real SDK): signs in at once with retCode "0" and
// uid standin.StandIn.uid(); with no account named the user backs out (retCode "1").
package com.twm.android.ssoutil;

import android.app.Activity;

import standin.StandIn;

public class TWMAuth {
	public TWMAuth(int timeout) {
	}

	public void getLoginData(Activity activity, TWMAuthListener listener, String networkType) {
		listener.onComplete(StandIn.account() == null ? new LoginData("1", null) : new LoginData("0", StandIn.uid()));
	}

	public void NotifyOrientationChanged() {
	}
}

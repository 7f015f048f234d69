// Stand-in for Google Play services' ConnectionResult (not the real library): a failed connection's
// resolution (the account chooser) cannot start here, so it throws SendIntentException and the
// caller's reconnect fails as cancelled.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	private final int code;

	public ConnectionResult(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return code == SUCCESS;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no account to sign in with");
	}
}

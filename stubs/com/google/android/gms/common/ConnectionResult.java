// Stand-in for Google Play services' ConnectionResult (not the real library): a failed connection's
// resolution (the account chooser) is started for the caller's request code; the result comes back
// through the caller's onActivityResult.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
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
		activity.startActivityForResult(new Intent(), requestCode);
	}
}

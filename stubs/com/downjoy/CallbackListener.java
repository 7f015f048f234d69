// Stand-in for the Downjoy SDK's CallbackListener (not the real SDK).
package com.downjoy;

import android.os.Bundle;

public abstract class CallbackListener {
	public void onLoginSuccess(Bundle bundle) {
	}

	public void onLoginError(DownjoyError error) {
	}

	public void onPaymentSuccess(String sn) {
	}

	public void onPaymentError(DownjoyError error, String sn) {
	}

	public void onSwitchAccountAndRestart() {
	}

	public abstract void onError(Error error);
}

// Stand-in for the Muzhiwan SDK's MzwApiFactory (not the real SDK): code 1 is done; sign-in answers
// at once with the run's token (none named: the user backs out, code 0); pay answers 0 (unpaid)
// unless StandIn.paid.
package com.muzhiwan.sdk.login;

import android.app.Activity;
import android.util.Log;

import com.muzhiwan.sdk.pay.domain.Order;

import standin.StandIn;

public class MzwApiFactory {
	private static final MzwApiFactory instance = new MzwApiFactory();

	public static MzwApiFactory getInstance() {
		return instance;
	}

	public void init(Activity activity, int style, MzwApiCallback callback) {
		callback.onResult(1, null);
	}

	public void setError(Activity activity) {
	}

	public void doLogin(Activity activity, MzwApiCallback callback) {
		callback.onResult(StandIn.account() != null ? 1 : 0, StandIn.account() != null ? StandIn.token() : null);
	}

	public void doLogout(Activity activity) {
	}

	public void doPay(Activity activity, Order order, MzwApiCallback callback) {
		Log.i("MzwApiFactory", "doPay " + order);
		callback.onResult(StandIn.paid ? 1 : 0, null);
	}

	public void destroy(Activity activity) {
	}
}

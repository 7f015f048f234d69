// Stand-in for the KT olleh in-app purchase SDK's KTInAppActivity (not the real SDK): purchase
// answers at once through OnError (unpaid) unless standin.StandIn.paid, then OnResultPurchase.
package com.kt.olleh.inapp;

import android.app.Activity;

import standin.StandIn;

public class KTInAppActivity extends Activity {
	private OnInAppListener listener;

	public void init(OnInAppListener listener) {
		this.listener = listener;
	}

	public void purchase(String appId, String diId) {
		if (StandIn.paid)
			listener.OnResultPurchase("KT" + System.currentTimeMillis(), appId, diId);
		else
			listener.OnError("UNPAID", "purchase not completed");
	}
}

// Stand-in for the Zhangyue (iReader) SDK's AccountHelper (not the real SDK): answers at once as
// standin.StandIn.account(), or with onResult(false, ...) when none is named (the user backed out).
package com.zhangyue.iReader.account;

import android.app.Activity;

import standin.StandIn;

public class AccountHelper {
	private final IAccountProviderListener listener;

	public AccountHelper(String appId, IAccountProviderListener listener) {
		this.listener = listener;
	}

	public void getAccount(Activity activity, boolean auto) {
		if (StandIn.account() == null)
			listener.onResult(false, null, null);
		else
			listener.onResult(true, StandIn.uid(), StandIn.token());
	}
}

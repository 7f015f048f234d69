// Stand-in for the PPTV SDK's PptvVasAgent (not the real SDK): sign-in answers at once as the run's
// account (none named: onLoginCancel); pay answers onPayFail (unpaid) unless StandIn.paid.
package com.pptv.vassdk.agent;

import android.app.Activity;
import android.util.Log;

import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

import standin.StandIn;

public class PptvVasAgent {
	public static void init(Activity activity, String gid, boolean useUMeng, String a, String b) {
	}

	public static void startLoginActivity(Activity activity, LoginListener listener) {
		if (StandIn.account() != null)
			listener.onLoginSuccess(new LoginResult());
		else
			listener.onLoginCancel();
	}

	public static void startPayActivity(Activity activity, String serverId, String roleId, String orderId, int count,
			String amount, PayListener listener) {
		Log.i("PptvVasAgent", "startPayActivity " + serverId + " " + roleId + " " + orderId + " " + count + " " + amount);
		if (StandIn.paid)
			listener.onPaySuccess(new PayResult());
		else
			listener.onPayFail(new PayResult());
	}
}

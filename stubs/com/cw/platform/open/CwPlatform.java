// Stand-in for the Ewan ("cw") SDK's CwPlatform (not the real SDK): init succeeds (200); login answers
// at once as the run's account, or cancel (103) when none is named; pay answers cancel (105) unless
// StandIn.paid (106); resources are released at once.
package com.cw.platform.open;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;

public class CwPlatform {
	private static final CwPlatform instance = new CwPlatform();
	private CwLoginListener login;
	private CwCallbackListener cancel, pay;

	public static CwPlatform getInstance() {
		return instance;
	}

	public void initSDK(Activity activity, String appId, String signkey, int debugModel, String packetId, CwCallbackListener listener) {
		listener.callback(200);
	}

	public void setLogoutListener(CwCallbackListener listener) {
	}

	public void setLoginListener(CwLoginListener login) {
		this.login = login;
	}

	public void setCancelLogListener(CwCallbackListener cancel) {
		this.cancel = cancel;
	}

	public void cwLoginView(Activity activity) {
		if (StandIn.account() != null)
			login.callback(new CwLogin());
		else
			cancel.callback(103);
	}

	public void setPayResultListener(CwCallbackListener pay) {
		this.pay = pay;
	}

	public void enterPayCenterView(Activity activity, int serverId, String orderId, int amount, String productName) {
		Log.i("CwPlatform", "enterPayCenterView " + serverId + " " + orderId + " " + amount);
		pay.callback(StandIn.paid ? 106 : 105);
	}

	public void releaseRes(Activity activity, CwCallbackListener listener) {
		listener.callback(0);
	}
}

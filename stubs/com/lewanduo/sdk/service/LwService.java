// Stand-in for the Lewan SDK's LwService (not the real SDK): sign-in answers at once as the run's
// account (none named: the user closes the login view, no answer); pay answers unpaid unless
// StandIn.paid.
package com.lewanduo.sdk.service;

import android.app.Activity;
import android.util.Log;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.view.main.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import standin.StandIn;

public class LwService {
	private static final LwService instance = new LwService();

	public static LwService getInstance() {
		return instance;
	}

	public void init(Activity activity, HashMap<String, Integer> params) {
	}

	public void goToLogin(HashMap<String, String> extMap, LoginView.LoginStateInfo info) {
		if (StandIn.account() != null)
			info.onLoginSuccess("{\"success\":true,\"code\":\"" + StandIn.uid() + "\",\"password\":\"\",\"token\":\""
					+ StandIn.token() + "\",\"channelId\":\"0\"}");
	}

	public void goToYBALPay(HashMap params, ILewanPayCallBack callBack) {
		Log.i("LwService", "goToYBALPay " + params);
		if (StandIn.paid)
			callBack.onPaySuccess(new TreeMap<String, String>());
		else
			callBack.onPayFail(new TreeMap<String, String>());
	}

	public void goLogout(HashMap<String, Object> params) {
	}
}

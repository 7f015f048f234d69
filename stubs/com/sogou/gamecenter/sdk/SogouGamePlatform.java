// Stand-in for the Sogou game SDK's SogouGamePlatform (not the real SDK): init succeeds; sign-in and
// switch answer at once as the run's account, or fail (cancel) when none is named; pay answers
// payFail unless StandIn.paid (paySuccess); exit asks in a dialog.
package com.sogou.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.sogou.gamecenter.sdk.bean.SogouGameConfig;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

import java.util.Map;

import standin.StandIn;

public class SogouGamePlatform {
	private static final SogouGamePlatform instance = new SogouGamePlatform();

	public static SogouGamePlatform getInstance() {
		return instance;
	}

	public void prepare(Context context, SogouGameConfig config) {
		Log.i("SogouGamePlatform", "prepare " + config.gid + " " + config.gameName);
	}

	public void setPushEnable(boolean enable) {
	}

	public void init(Activity activity, InitCallbackListener listener) {
		listener.initSuccess();
	}

	public void login(Activity activity, LoginCallbackListener listener) {
		if (StandIn.account() != null)
			listener.loginSuccess(0, new UserInfo());
		else
			listener.loginFail(-1, "cancel");
	}

	public void switchUser(Activity activity, SwitchUserListener listener) {
		if (StandIn.account() != null)
			listener.switchSuccess(0, new UserInfo());
		else
			listener.switchFail(-1, "cancel");
	}

	public UserInfo getUserInfo(Context context) {
		return new UserInfo();
	}

	public void perfectAccount(Activity activity, PerfectAccountListener listener) {
	}

	public void pay(Activity activity, Map params, PayCallbackListener listener, boolean amountEditable) {
		Log.i("SogouGamePlatform", "pay " + params.get("app_data") + " " + params.get("amount"));
		if (StandIn.paid)
			listener.paySuccess("sogou" + params.get("app_data"), String.valueOf(params.get("app_data")));
		else
			listener.payFail(-1, String.valueOf(params.get("app_data")), "cancel");
	}

	public void exit(final OnExitListener listener) {
		new AlertDialog.Builder(listener.activity).setTitle("Sogou: exit?").setNegativeButton("cancel", null)
				.setPositiveButton("exit", (dialog, which) -> listener.onCompleted()).show();
	}

	public void onTerminate() {
	}
}

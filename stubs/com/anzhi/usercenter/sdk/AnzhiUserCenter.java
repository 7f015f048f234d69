// Stand-in for the Anzhi user-center SDK's AnzhiUserCenter (not the real SDK): login answers at once as
// the run's account ("key_login", 200), through the game's official login when CPInfo opens it, or backs
// out ("Login") when none is named; pay backs out ("gamePay") unless StandIn.paid ("key_pay", 200).
package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.OfficialLoginCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;

import standin.StandIn;

public class AnzhiUserCenter {
	private static final AnzhiUserCenter instance = new AnzhiUserCenter();
	private CPInfo info;
	private AnzhiCallback callback;
	private KeybackCall keyback;
	private OfficialLoginCallback official;

	public static AnzhiUserCenter getInstance() {
		return instance;
	}

	public void setCPInfo(CPInfo info) {
		this.info = info;
	}

	public CPInfo getCPInfo() {
		return info;
	}

	public void createFloatView(Activity activity) {
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setKeybackCall(KeybackCall keyback) {
		this.keyback = keyback;
	}

	public void setOfficialCallback(OfficialLoginCallback official) {
		this.official = official;
	}

	public void login(Activity activity, boolean b) {
		if (StandIn.account() == null)
			keyback.KeybackCall("Login");
		else if (info.openOfficialLogin)
			official.onOfficialLoginResult("{\"callback_key\":\"key_login\",\"code\":" + (official.login(StandIn.account(), StandIn.token()) == null ? 500 : 200) + "}");
		else
			callback.onCallback(info, "{\"callback_key\":\"key_login\",\"code\":200,\"sid\":\"" + StandIn.token() + "\",\"login_name\":\"" + StandIn.account() + "\"}");
	}

	public void logout(Activity activity) {
	}

	public void pay(Activity activity, int which, float price, String productName, String orderId) {
		Log.i("AnzhiUserCenter", "pay " + price + " " + orderId);
		if (StandIn.paid)
			callback.onCallback(info, "{\"callback_key\":\"key_pay\",\"code\":200}");
		else
			keyback.KeybackCall("gamePay");
	}

	public void gameOver(Activity activity) {
	}
}

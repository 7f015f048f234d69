// Stand-in for the Xunlei Niux SDK's NiuxMobileGame (not the real SDK): init answers 200; sign-in
// answers at once as standin.StandIn.account(), or cancels (code -1) with none named; changeUser
// logs out and signs in again; the charge centre answers onChargeFinish only when StandIn.paid,
// otherwise the user just leaves it.
package com.xunlei.niux.mobilegame.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.vo.User;

import standin.StandIn;

public class NiuxMobileGame {
	private static final NiuxMobileGame instance = new NiuxMobileGame();
	private NiuxMobileGameListener listener;
	private User user;

	public static NiuxMobileGame getInstance() {
		return instance;
	}

	public void initMobileGame(String gameId, String gameName, double rate, String unit, String channelId, String appKey,
			NiuxMobileGameListener listener, Activity activity) {
		this.listener = listener;
		listener.onSDKInitialized(200);
	}

	public void hideWaiting() {
	}

	public void login(Activity activity) {
		user = StandIn.account() == null ? null : new User();
		listener.onLoginFinish(user == null ? -1 : 0, user);
	}

	public void changeUser(Activity activity) {
		logout(activity);
		login(activity);
	}

	public void logout(Activity activity) {
		user = null;
		listener.onLogout();
	}

	public boolean isLogin() {
		return user != null;
	}

	public User getLoginUser() {
		return user;
	}

	public void chargeCenter(Activity activity, String roleId, String serverId, int yuan, String ext) {
		Log.i("NiuxMobileGame", "chargeCenter " + roleId + " " + serverId + " " + yuan + " " + ext);
		if (StandIn.paid)
			listener.onChargeFinish(0, ext, "");
	}

	public void createFloatView(Activity activity) {
	}

	public void destoryFloatView(Activity activity) {
	}
}

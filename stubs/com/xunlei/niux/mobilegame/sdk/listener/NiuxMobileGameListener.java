// Stand-in for the Xunlei Niux SDK's NiuxMobileGameListener (not the real SDK): empty callbacks.
package com.xunlei.niux.mobilegame.sdk.listener;

import com.xunlei.niux.mobilegame.sdk.vo.User;

public class NiuxMobileGameListener {
	public void onSDKInitialized(int result) {
	}

	public void onLoginFinish(int code, User user) {
	}

	public void onLogout() {
	}

	public void onAcitvityFinish() {
	}

	public void onChargeStart(int code, String a, String b) {
	}

	public void onChargeFinish(int code, String a, String b) {
	}
}

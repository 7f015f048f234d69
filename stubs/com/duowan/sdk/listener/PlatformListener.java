// Stand-in for the Duowan SDK's PlatformListener (not the real SDK).
package com.duowan.sdk.listener;

public interface PlatformListener {
	void onSplashComplete();

	void onLogin(String uid, String token);

	void onLogout();

	void onCancel(DuowanPage page);

	void onExit();

	void onPaySuccess(String orderId);

	void onPayFail(String orderId, String msg);
}

// Stand-in for the Kingsoft game SDK's IKSGameSdkCallback (not the real SDK).
package com.ijinshan.ksmglogin.inteface;

public interface IKSGameSdkCallback {
	void onLoginResult(boolean success, String username, String displayname, String sessionId);

	void onPayResult(boolean success);

	void onLogout();

	void onQuitGame();
}

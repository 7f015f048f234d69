// Stand-in for the Meizu game SDK's MzLoginListener (not the real SDK).
package com.meizu.gamecenter.sdk;

public interface MzLoginListener {
	void onLoginResult(int code, MzAccountInfo accountInfo, String message);
}

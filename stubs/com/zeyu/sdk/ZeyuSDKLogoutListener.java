// Stand-in for the Zeyu SDK's ZeyuSDKLogoutListener (not the real SDK).
package com.zeyu.sdk;

public interface ZeyuSDKLogoutListener {
	void onLogoutSuccess();

	void onLogoutFail(int error, String message);
}

// Stand-in for the Zeyu SDK's ZeyuSDKLoginListener (not the real SDK).
package com.zeyu.sdk;

import com.zeyu.sdk.object.ZeyuUserInfo;

public interface ZeyuSDKLoginListener {
	void onLoginSuccess(ZeyuUserInfo info);

	void onLoginCanceled();

	void onLoginFail(int error, String message);
}

// Stand-in for the Zeyu SDK's ZeyuSDKAccountSwitchListener (not the real SDK).
package com.zeyu.sdk;

import com.zeyu.sdk.object.ZeyuUserInfo;

public interface ZeyuSDKAccountSwitchListener {
	void onAccountSwitched(ZeyuUserInfo info);
}

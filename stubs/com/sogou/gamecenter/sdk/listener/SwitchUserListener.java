// Stand-in for the Sogou game SDK's SwitchUserListener (not the real SDK).
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface SwitchUserListener {
	void switchSuccess(int code, UserInfo userInfo);

	void switchFail(int code, String msg);
}

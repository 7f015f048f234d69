// Stand-in for the Sogou game SDK's UserInfo (not the real SDK): the run's account.
package com.sogou.gamecenter.sdk.bean;

import standin.StandIn;

public class UserInfo {
	public long getUserId() {
		return Long.parseLong(StandIn.uid());
	}

	public String getSessionKey() {
		return StandIn.token();
	}

	public boolean isExpressUser() {
		return false;
	}
}

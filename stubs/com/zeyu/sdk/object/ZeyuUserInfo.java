// Stand-in for the Zeyu SDK's ZeyuUserInfo (not the real SDK): the run's account.
package com.zeyu.sdk.object;

import standin.StandIn;

public class ZeyuUserInfo {
	public String getId() {
		return StandIn.uid();
	}

	public String getSessionId() {
		return StandIn.token();
	}
}

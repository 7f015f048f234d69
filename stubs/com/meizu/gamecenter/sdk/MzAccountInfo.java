// Stand-in for the Meizu game SDK's MzAccountInfo (not the real SDK): the run's account.
package com.meizu.gamecenter.sdk;

import standin.StandIn;

public class MzAccountInfo {
	public String getUid() {
		return StandIn.uid();
	}

	public String getSession() {
		return StandIn.token();
	}
}

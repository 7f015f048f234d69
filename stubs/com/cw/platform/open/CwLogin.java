// Stand-in for the Ewan ("cw") SDK's CwLogin (not the real SDK): the run's account.
package com.cw.platform.open;

import standin.StandIn;

public class CwLogin {
	public String getOpenId() {
		return StandIn.uid();
	}

	public String getToken() {
		return StandIn.token();
	}
}

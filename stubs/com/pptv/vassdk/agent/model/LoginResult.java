// Stand-in for the PPTV SDK's LoginResult (not the real SDK): the run's account.
package com.pptv.vassdk.agent.model;

import standin.StandIn;

public class LoginResult {
	public String getUserId() {
		return StandIn.uid();
	}

	public String getBindUsrName() {
		return StandIn.account();
	}

	public String getSessionId() {
		return StandIn.token();
	}
}

// Stand-in for the Xunlei Niux SDK's User (not the real SDK): the run's account.
package com.xunlei.niux.mobilegame.sdk.vo;

import standin.StandIn;

public class User {
	public String getCustomerId() {
		return StandIn.uid();
	}

	public String getCustomerKey() {
		return StandIn.token();
	}
}

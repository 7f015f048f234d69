// Stand-in for the Kugou (Kuyou) SDK's User (not the real SDK): the run's account.
package com.kuyou.platform.core.api.entity;

import standin.StandIn;

public class User {
	public String getUserName() {
		return StandIn.account();
	}

	public long getUnixTime() {
		return System.currentTimeMillis() / 1000;
	}
}

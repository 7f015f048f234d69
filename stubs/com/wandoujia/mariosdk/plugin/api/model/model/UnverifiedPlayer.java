// Stand-in for the Wandoujia SDK's UnverifiedPlayer (not the real SDK): the run's account.
package com.wandoujia.mariosdk.plugin.api.model.model;

import standin.StandIn;

public class UnverifiedPlayer {
	public String getId() {
		return StandIn.uid();
	}

	public String getToken() {
		return StandIn.token();
	}
}

// Stand-in for the PPS SDK's PPSUser (not the real SDK): the run's account.
package com.pps.sdk.services;

import standin.StandIn;

public class PPSUser {
	public String uid = StandIn.uid();
	public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
	public String sign = StandIn.token();
}

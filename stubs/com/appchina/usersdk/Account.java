// Stand-in for the AppChina account SDK's Account (not the real SDK): the run's account.
package com.appchina.usersdk;

import standin.StandIn;

public class Account {
	public int userId = Integer.parseInt(StandIn.uid());
	public String ticket = StandIn.token();
}

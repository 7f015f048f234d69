// Stand-in for the Youku game SDK's YKGameUser (not the real SDK): the run's account.
package com.youku.gamesdk.data;

import standin.StandIn;

public class YKGameUser extends Bean {
	public String getSession() {
		return StandIn.token();
	}
}

// Stand-in for the Xiaomi game centre SDK's MiAccountInfo (not the real SDK): the run's account.
package com.xiaomi.gamecenter.sdk.entry;

import standin.StandIn;

public class MiAccountInfo {
	public long getUid() {
		return Long.parseLong(StandIn.uid());
	}

	public String getSessionId() {
		return StandIn.token();
	}
}

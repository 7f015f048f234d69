// Stand-in for the UmiPay SDK's GameUserInfo (not the real SDK): the run's account.
package net.umipay.android;

import standin.StandIn;

public class GameUserInfo {
	public String getUid() {
		return StandIn.uid();
	}

	public int getTimestamp_s() {
		return 1;
	}

	public String getSign() {
		return StandIn.token();
	}
}

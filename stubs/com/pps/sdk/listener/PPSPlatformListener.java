// Stand-in for the PPS SDK's PPSPlatformListener (not the real SDK): the callbacks a game overrides.
package com.pps.sdk.listener;

import com.pps.sdk.services.PPSUser;

public class PPSPlatformListener {
	public void loginResult(int result, PPSUser user) {
	}

	public void leavePlatform() {
	}

	public void paymentResult(int result) {
	}
}

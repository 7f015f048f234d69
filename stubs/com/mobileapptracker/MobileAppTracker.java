// Stand-in for MobileAppTracking's MobileAppTracker (not the real SDK): every measurement is taken and dropped.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {
	public MobileAppTracker(Context context, String advertiserId, String conversionKey, boolean shouldHash) {
	}

	public void setMATResponse(MATResponse response) {
	}

	public void setReferralSources(Activity activity) {
	}

	public void trackInstall() {
	}

	public void trackAction(String event) {
	}

	public void trackAction(String event, double revenue, String refId) {
	}
}

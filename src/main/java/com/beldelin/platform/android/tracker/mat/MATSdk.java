package com.beldelin.platform.android.tracker.mat;

import android.app.Activity;
import android.content.Context;

import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

public class MATSdk {

	/**
	 * Set only by newTracker, and every other method uses it, so newTracker has to run first.
	 */
	private static MobileAppTracker tracker;

	public static void activityStart(Activity activity) {
		tracker.setReferralSources(activity);
	}

	public static MobileAppTracker newTracker(Context context, String advertiserId, String conversionKey, boolean shouldHash) {
		tracker = new MobileAppTracker(context, advertiserId, conversionKey, shouldHash);
		return tracker;
	}

	public static void setMATResponse(MATResponse matResponse) {
		tracker.setMATResponse(matResponse);
	}

	public static void trackAction(String actionName) {
		tracker.trackAction(actionName);
	}

	/**
	 * context is not used.
	 */
	public static void trackInstall(Context context) {
		tracker.trackInstall();
	}

	/**
	 * Recorded as the action "purchase" with the price and product id.
	 */
	public static void trackPurchase(Double price, String productId) {
		tracker.trackAction("purchase", price, productId);
	}

	public static void trackRegist() {
		tracker.trackAction("registration");
	}
}

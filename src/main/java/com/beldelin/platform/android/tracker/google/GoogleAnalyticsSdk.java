package com.beldelin.platform.android.tracker.google;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Pass-through that forwards an activity's start and stop to EasyTracker.
 */
public class GoogleAnalyticsSdk {

	public static void activityStart(Activity activity) {
		EasyTracker.getInstance().activityStart(activity);
	}

	public static void activityStop(Activity activity) {
		EasyTracker.getInstance().activityStop(activity);
	}
}

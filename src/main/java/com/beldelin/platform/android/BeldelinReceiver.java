/*
 * Handles four kinds of broadcast in one receiver: install-referrer intents, in-app purchase
 * notifications, package-added events and the poll-service action. A referrer broadcast stores the
 * referrer string in a static field. The same intent is then passed to each receiver class whose
 * name appears as a meta-data key on this receiver's manifest entry. Those classes are loaded by
 * reflection, so they only need to be present when declared. Package-added events go to the
 * download manager and, if it exists, a helper found by name.
 */
package com.beldelin.platform.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class BeldelinReceiver extends BroadcastReceiver {
	/**
	 * A broadcast with this action asks the poll service for notifications.
	 */
	protected static final String POLLSERVICE = "com.beldelin.platform.android.BeldelinPollService";

	/**
	 * Held only in memory, so a new process reports the empty string until a referrer broadcast
	 * arrives.
	 */
	private static String referrer = "";

	public static String getReferrer(Context context) {
		return referrer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.android.vending.INSTALL_REFERRER") && intent.hasExtra("referrer")) {
			String referrerString = intent.getExtras().getString("referrer");
			
			Log.i("BeldelinReceiver", "Referrer is: " + referrerString);
			// An empty or missing extra leaves the earlier referrer in place.
			if (referrerString != null && !referrerString.equals("")) {
				referrer = referrerString;
			}
			// Copying into a fresh Bundle lets the containsKey checks below run even when no
			// meta-data is declared or the lookup fails.
			Bundle metaData = new Bundle();
			// Discover referral receivers in meta-data of the app's manifest
			try {
				ComponentName myComponentName = new ComponentName(context, BeldelinReceiver.class);
				ActivityInfo myBroadcastReceiverInfo = context.getPackageManager().getReceiverInfo(myComponentName, PackageManager.GET_META_DATA);
				if (myBroadcastReceiverInfo.metaData != null) {
					metaData.putAll(myBroadcastReceiverInfo.metaData);
				}
			} catch (NameNotFoundException e) {
				// Shouldn't occur.  This is our own info, which must exist.
			}
			// Only the key's presence matters, not its value. Each relay catches its own failure,
			// so a missing class does not stop the others.
			if (metaData.containsKey("com.google.analytics.tracking.android.CampaignTrackingReceiver")) {
				try {
					Class<?> clazz = Class.forName("com.google.analytics.tracking.android.CampaignTrackingReceiver");
					BroadcastReceiver receiver = ((BroadcastReceiver) clazz.newInstance());
					receiver.onReceive(context, intent);
					Log.i("BeldelinReceiver", "The Action of google CampaignTrackingReceiver relayed");
				} catch (Exception e) {

				}
			}
			if (metaData.containsKey("com.mobileapptracker.Tracker")) {
				try {
					Class<?> clazz = Class.forName("com.mobileapptracker.Tracker");
					BroadcastReceiver receiver = ((BroadcastReceiver) clazz.newInstance());
					receiver.onReceive(context, intent);
					Log.i("BeldelinReceiver", "The Action of com.mobileapptracker.Tracker relayed");
				} catch (Exception e) {

				}
			}
			if (metaData.containsKey("it.partytrack.sdk.ReferrerReceiver")) {
				try {
					Class<?> clazz = Class.forName("it.partytrack.sdk.ReferrerReceiver");
					BroadcastReceiver receiver = ((BroadcastReceiver) clazz.newInstance());
					receiver.onReceive(context, intent);
					Log.i("BeldelinReceiver", "The Action of it.partytrack.sdk.ReferrerReceiver relayed");
				} catch (Exception e) {

				}
			}
		}

		// Checked apart from the referrer branch, so it runs on its own action; any load or call
		// failure is swallowed.
		if (action.equals("com.amazon.inapp.purchasing.NOTIFY")) {
			Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relaying");
			try {
				Class<?> clazz = Class.forName("com.amazon.inapp.purchasing.ResponseReceiver");
				BroadcastReceiver receiver = ((BroadcastReceiver) clazz.newInstance());
				receiver.onReceive(context, intent);
				Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relayed");
			} catch (Exception e) {

			}
		}

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			Uri uri = intent.getData();
			Log.i("BeldelinReceiver", "" + uri);
			// The helper is reached by reflection, so an absent class or method is caught and
			// ignored after the download manager is told.
			BeldelinDownloadManager.setupComplete(context, uri);
			try {
				Class<?> clazz = Class.forName("com.beldelin.platform.android.floatbutton.DownloadHelper");
				Method method = clazz.getDeclaredMethod("setupComplete", Context.class, Uri.class);
				method.invoke(clazz, context, uri);
			} catch (Exception e) {
			}
		}

		if (POLLSERVICE.equals(action)) {
			Log.i("BeldelinReceiver", "BeldelinPollService relayed");
			BeldelinPollService.getNotification(context);
		}
	}
}

package com.beldelin.platform.android.tracker.party;

import android.content.Context;

import it.partytrack.sdk.Track;

/**
 * Static pass-throughs that hand their arguments to Track unchanged.
 */
public class PartySdk {

	public static void event(int type) {
		Track.event(type);
	}

	public static void event(String type) {
		Track.event(type);
	}

	public static void payment(String prodName, float prodPrice, String currency, int quantity) {
		Track.payment(prodName, prodPrice, currency, quantity);
	}

	public static void setDebugMode(boolean mode) {
		Track.setDebugMode(mode);
	}

	public static void setOptionalParam(String key, String value) {
		Track.setOptionalparam(key, value);
	}

	public static void start(Context context, int advId, String key) {
		Track.start(context, advId, key);
	}
}

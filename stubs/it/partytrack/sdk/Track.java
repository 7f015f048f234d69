// Stand-in for the Party Track SDK's Track (not the real SDK): every event is taken and dropped.
package it.partytrack.sdk;

import android.content.Context;

public class Track {
	public static void start(Context context, int appId, String appKey) {
	}

	public static void event(int eventId) {
	}

	public static void event(String eventName) {
	}

	public static void payment(String itemName, float price, String currency, int quantity) {
	}

	public static void setDebugMode(boolean mode) {
	}

	public static void setOptionalparam(String key, String value) {
	}
}

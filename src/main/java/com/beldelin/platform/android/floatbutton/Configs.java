package com.beldelin.platform.android.floatbutton;

public class Configs {

	/**
	 * The float button is configured only for a known service location.
	 */
	public static boolean init(String serviceLocation) {
		// Any value other than "" counts, including a blank string or null.
		return !"".equals(serviceLocation);
	}
}

// Stand-in for the Facebook SDK 3's Settings (not the real SDK): logging settings are ignored.
package com.facebook;

public class Settings {
	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}

// Stand-in for the Facebook SDK 3's LoggingBehavior (not the real SDK).
package com.facebook;

public enum LoggingBehavior {
	INCLUDE_ACCESS_TOKENS
}

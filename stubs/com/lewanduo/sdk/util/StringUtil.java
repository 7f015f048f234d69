// Stand-in for the Lewan SDK's StringUtil (not the real SDK).
package com.lewanduo.sdk.util;

public class StringUtil {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}

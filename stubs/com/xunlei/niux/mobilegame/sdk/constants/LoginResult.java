// Stand-in for the Xunlei Niux SDK's LoginResult (not the real SDK): a message for a login code.
package com.xunlei.niux.mobilegame.sdk.constants;

public class LoginResult {
	public static String getResultMessage(int code) {
		return "login cancelled (" + code + ")";
	}
}

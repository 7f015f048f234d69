// Stand-in for Taiwan Mobile SSO's LoginData (not the real SDK): the sign-in answer.
package com.twm.android.ssoutil;

public class LoginData {
	private final String retCode;
	private final String uid;

	LoginData(String retCode, String uid) {
		this.retCode = retCode;
		this.uid = uid;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getUid() {
		return uid;
	}
}

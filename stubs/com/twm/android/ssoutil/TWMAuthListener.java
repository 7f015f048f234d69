// Stand-in for Taiwan Mobile SSO's TWMAuthListener (not the real SDK).
package com.twm.android.ssoutil;

public interface TWMAuthListener {
	void onComplete(LoginData data);

	void onError(int errCode, String errMsg, Throwable throwable);

	void onLogout(int code);
}

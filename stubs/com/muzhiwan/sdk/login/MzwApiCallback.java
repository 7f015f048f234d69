// Stand-in for the Muzhiwan SDK's MzwApiCallback (not the real SDK).
package com.muzhiwan.sdk.login;

public interface MzwApiCallback {
	void onResult(int code, Object data);
}

// Stand-in for the TW360 SDK's LoginCallback (not the real SDK).
package tw.tw360.sdk.common;

import tw.tw360.sdk.entities.TW360User;

public interface LoginCallback {
	void onLoginCallback(boolean isSuccess, TW360User user);
}

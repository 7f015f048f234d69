// Stand-in for the Huawei buoy SDK's IBuoyCallBack (not the real SDK); the spellings are the SDK's.
package com.huawei.gamebox.buoy.sdk;

public interface IBuoyCallBack {
	void onInitStarted();

	void onInitSuccessed();

	void onInitFailed(int code);

	void onDestoryed();

	void onShowSuccssed();

	void onShowFailed(int code);

	void onHidenSuccessed();

	void onHidenFailed(int code);
}

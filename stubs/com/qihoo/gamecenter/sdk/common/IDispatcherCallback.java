// Stand-in for the Qihoo 360 SDK's IDispatcherCallback (not the real SDK).
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}

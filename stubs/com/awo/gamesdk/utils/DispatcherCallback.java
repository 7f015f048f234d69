// Stand-in for the Kuaikan (awo) SDK's DispatcherCallback (not the real SDK).
package com.awo.gamesdk.utils;

public interface DispatcherCallback {
	void onFinish(String result1, String result2, String result3);
}

// Stand-in for the Baidu Duoku SDK's IDKSDKCallBack (not the real SDK).
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String result);
}

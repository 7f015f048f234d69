// Stand-in for the Zeyu SDK's ZeyuSDKInitListener (not the real SDK).
package com.zeyu.sdk;

public interface ZeyuSDKInitListener {
	void onInit(boolean success);
}

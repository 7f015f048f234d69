// Stand-in for the Snail SDK's SnailAppInfo (not the real SDK): the app's id and key.
package com.snailgame.mobilesdk.entry;

public class SnailAppInfo {
	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}
}

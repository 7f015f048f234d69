// Stand-in for the Sogou game SDK's PerfectAccountListener (not the real SDK).
package com.sogou.gamecenter.sdk.listener;

public interface PerfectAccountListener {
	void success();

	void failure(int code);
}

// Stand-in for the Sogou game SDK's InitCallbackListener (not the real SDK).
package com.sogou.gamecenter.sdk.listener;

public interface InitCallbackListener {
	void initSuccess();

	void initFail(int errType, String msg);
}

// Stand-in for the Sogou game SDK's PayCallbackListener (not the real SDK).
package com.sogou.gamecenter.sdk.listener;

public interface PayCallbackListener {
	void paySuccess(String orderId, String appData);

	void payFail(int code, String orderId, String msg);
}

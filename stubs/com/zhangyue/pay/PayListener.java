// Stand-in for the Zhangyue pay SDK's PayListener (not the real SDK).
package com.zhangyue.pay;

public interface PayListener {
	void onPayError(int errorCode, String errorMsg);
}

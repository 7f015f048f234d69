// Stand-in for the Meizu game SDK's MzPayListener (not the real SDK).
package com.meizu.gamecenter.sdk;

public interface MzPayListener {
	void onPayResult(int code, MzBuyInfo orderInfo, String message);
}

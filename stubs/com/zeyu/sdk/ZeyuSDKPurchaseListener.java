// Stand-in for the Zeyu SDK's ZeyuSDKPurchaseListener (not the real SDK).
package com.zeyu.sdk;

public interface ZeyuSDKPurchaseListener {
	void onPurchaseCanceled();

	void onTransactionError(int error, String message);

	void onTransactionFinished();
}

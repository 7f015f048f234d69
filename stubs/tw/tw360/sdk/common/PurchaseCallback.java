// Stand-in for the TW360 SDK's PurchaseCallback (not the real SDK).
package tw.tw360.sdk.common;

import tw.tw360.sdk.entities.TW360Purchase;

public interface PurchaseCallback {
	void onPurchaseCallback(boolean isSuccess, TW360Purchase purchase);
}

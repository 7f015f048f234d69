// Stand-in for Google Play in-app billing v3 (not the real service): buy() plays the store's purchase screen
// and answers at once with its result, RESPONSE_CODE 1 (user canceled) unless standin.StandIn.paid, then 0
// with INAPP_PURCHASE_DATA (JSON that carries developerPayload) and INAPP_DATA_SIGNATURE.
package com.android.vending.billing;

import android.os.Bundle;

public class IInAppBillingService {
	public static Bundle buy(String packageName, String sku, String developerPayload) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", standin.StandIn.paid ? 0 : 1);
		if (standin.StandIn.paid) {
			result.putString("INAPP_PURCHASE_DATA", "{\"orderId\":\"standin." + developerPayload + "\",\"packageName\":\""
					+ packageName + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"developerPayload\":\""
					+ developerPayload + "\",\"purchaseToken\":\"standin\"}");
			result.putString("INAPP_DATA_SIGNATURE", "standin");
		}
		return result;
	}
}

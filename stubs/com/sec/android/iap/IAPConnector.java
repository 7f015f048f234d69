// Stand-in for the Samsung IAP v2 service (not the real SDK): the item list is empty (STATUS_CODE 0), and a
// purchase answers at once STATUS_CODE 1 (payment canceled) unless standin.StandIn.paid, then 0 with
// ITEM_PRICE, VERIFY_URL and PURCHASE_ID.
package com.sec.android.iap;

import android.os.Bundle;

import java.util.ArrayList;

public class IAPConnector {
	public static Bundle getItemList(String packageName, String itemGroupId, int startNum, int endNum) {
		Bundle result = new Bundle();
		result.putInt("STATUS_CODE", 0);
		result.putStringArrayList("RESULT_LIST", new ArrayList<String>());
		return result;
	}

	public static Bundle purchase(int mode, String itemGroupId, String itemId) {
		Bundle result = new Bundle();
		result.putInt("STATUS_CODE", standin.StandIn.paid ? 0 : 1);
		if (standin.StandIn.paid) {
			result.putString("ITEM_PRICE", "1.00");
			result.putString("VERIFY_URL", "http://iap.samsung.example/verify");
			result.putString("PURCHASE_ID", "standin." + itemId);
		}
		return result;
	}
}

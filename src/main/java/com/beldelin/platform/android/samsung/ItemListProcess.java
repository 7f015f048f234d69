package com.beldelin.platform.android.samsung;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.iap.IAPConnector;

import org.json.JSONArray;

public class ItemListProcess {

	/**
	 * Hands the callback the status code and a JSON array of up to 12 items of the group, from
	 * startNum on.
	 */
	public void get12(Context context, String itemGroupId, String currencyCode, int startNum, SamsungCallback cb) {
		// The end index is startNum + 11, so startNum 1 asks for items 1 to 12, which is at most
		// 12 items.
		Bundle result = IAPConnector.getItemList(context.getPackageName(), itemGroupId, startNum, startNum + 11);
		cb.onComplete(result.getInt("STATUS_CODE"), new JSONArray(result.getStringArrayList("RESULT_LIST")).toString());
	}
}

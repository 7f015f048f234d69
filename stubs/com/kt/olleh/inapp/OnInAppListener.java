// Stand-in for the KT olleh in-app purchase SDK's OnInAppListener (not the real SDK).
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnError(String errorCode, String errorMsg);

	void OnResultAPI(String apiName, Response response);

	void OnResultFileURL(String apiName, String fileURL);

	void OnResultOLDAPI(String apiName, String result);

	void OnResultPurchase(String txId, String appId, String diId);
}

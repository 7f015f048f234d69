// Stand-in for the Gionee (Amigo) SDK's IGnUiListener (not the real SDK).
package com.gionee.gsp.service.account.sdk.listener;

import org.json.JSONObject;

public interface IGnUiListener {
	void onComplete(JSONObject result);

	void onCancel();

	void onError(Exception e);
}

// Stand-in for the OPPO (NearMe) game SDK's ApiCallback (not the real SDK).
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String resultMsg, int resultCode);

	void onFailure(String resultMsg, int resultCode);
}

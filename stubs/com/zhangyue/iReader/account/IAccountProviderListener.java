// Stand-in for the Zhangyue (iReader) SDK's IAccountProviderListener (not the real SDK).
package com.zhangyue.iReader.account;

public interface IAccountProviderListener {
	void onResult(boolean success, String openUid, String accessToken);

	void onError(int code);
}

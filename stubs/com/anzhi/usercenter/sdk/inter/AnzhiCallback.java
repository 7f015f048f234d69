// Stand-in for the Anzhi user-center SDK's AnzhiCallback (not the real SDK).
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo info, String result);
}

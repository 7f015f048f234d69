// Stand-in for the Wandoujia SDK's OnLogoutFinishedListener (not the real SDK).
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

public interface OnLogoutFinishedListener {
	void onLoginFinished(LogoutFinishType type);
}

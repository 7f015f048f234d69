// Stand-in for the Kugou (Kuyou) SDK's OnPlatformEventListener (not the real SDK).
package com.kuyou.platform.ui.api;

import android.os.Bundle;

public interface OnPlatformEventListener {
	void onEventOccur(int event, Bundle bundle);
}

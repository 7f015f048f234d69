// Stand-in for the Huawei buoy SDK's IBuoyOpenSDK (not the real SDK); the spellings are the SDK's.
package com.huawei.gamebox.buoy.sdk;

import android.app.Activity;
import android.content.Context;

public interface IBuoyOpenSDK {
	void init(Activity activity, InitParams params);

	void showSamllWindow(Context context);

	void hideSmallWindow(Context context);

	void hideBigWindow(Context context);

	void destroy(Context context);
}

// Stand-in for the Xiaomi game centre SDK's MiCommplatform (not the real SDK): sign-in answers at once
// as standin.StandIn.account(), or cancels (-12) with none named; logout answers at once; pay answers
// cancelled (-12) unless StandIn.paid (0).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import standin.StandIn;

public class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	public static void Init(Context context, MiAppInfo appInfo) {
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void update_screen_orientation(ScreenOrientation orientation) {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(StandIn.account() == null ? -12 : 0, StandIn.account() == null ? null : new MiAccountInfo());
	}

	public void miLogout(OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, null);
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle role, OnPayProcessListener listener) {
		Log.i("MiCommplatform", "miUniPayOnline " + info.cpOrderId + " " + info.miBi + " " + role);
		listener.finishPayProcess(StandIn.paid ? 0 : -12);
	}
}

// Stand-in for the iAppPay SDK's SDKApi (not the real SDK): pay answers cancel (1003) unless
// StandIn.paid (1001 with the signed request as the sign value).
package com.iapppay.mpay.ifmgr;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;

public class SDKApi {
	public static void init(Activity activity, int orientation, String appid) {
	}

	public static void startPay(Activity activity, String url, IPayResultCallback callback) {
		Log.i("SDKApi", "startPay " + url);
		callback.onPayResult(StandIn.paid ? 1001 : 1003, StandIn.paid ? url : null, "");
	}
}

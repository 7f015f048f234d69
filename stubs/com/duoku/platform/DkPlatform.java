// Stand-in for the Baidu Duoku SDK's DkPlatform (not the real SDK): the invoked page answers at once;
// login (function_code 1001) as the run's account (1021), or cancel (1106) when none is named; pay
// (2001) answers cancel (1044) unless StandIn.paid (1032).
package com.duoku.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import standin.StandIn;

public class DkPlatform {
	public static void init(Activity activity, DkPlatformSettings settings) {
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callback) {
	}

	public static void invokeActivity(Activity activity, Intent intent, IDKSDKCallBack callback) {
		if (intent.getIntExtra("function_code", 0) == 1001) {
			callback.onResponse(StandIn.account() == null ? "{\"state_code\":1106}"
					: "{\"state_code\":1021,\"user_id\":\"" + StandIn.uid() + "\",\"user_sessionid\":\"" + StandIn.token() + "\"}");
		} else {
			Log.i("DkPlatform", "pay " + intent.getStringExtra("cp_amount") + " " + intent.getStringExtra("cp_order_id"));
			callback.onResponse("{\"state_code\":" + (StandIn.paid ? 1032 : 1044) + "}");
		}
	}

	public static void doDKUserLogout() {
	}

	public static void destroy(Activity activity) {
	}
}

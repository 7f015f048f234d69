// Stand-in for the Kuaikan (awo) SDK's Matrix (not the real SDK): sign-in and switch answer at once
// with the run's account (user id StandIn.uid()), or an empty user id (backed out) when none is
// named; pay answers ErrorCode 0 (failed) unless StandIn.paid (ErrorCode 1, PayStatus 1).
package com.awo.gamesdk.utils;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;

public class Matrix {
	public static void init(String appId, String appKey) {
	}

	public static void invokeLoginActivity(Activity activity, DispatcherCallback callback) {
		callback.onFinish(StandIn.account() != null ? StandIn.uid() : "", "", "");
	}

	public static void invokeSwitchAccountActivity(Activity activity, DispatcherCallback callback) {
		invokeLoginActivity(activity, callback);
	}

	public static void invokePayActivity(Activity activity, DispatcherCallback callback, String appId, String appKey,
			String userId, String orderId, String s1, String s2, String s3, String s4, int amount, int i1, int i2, String s5) {
		Log.i("Matrix", "invokePayActivity " + userId + " " + orderId + " " + amount);
		int code = StandIn.paid ? 1 : 0;
		callback.onFinish("{\"ErrorCode\":" + code + ",\"PayStatus\":" + code + "}", "", "");
	}
}

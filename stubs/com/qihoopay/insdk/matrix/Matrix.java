// Stand-in for the Qihoo 360 SDK's Matrix (not the real SDK): by function_code, sign-in (1, 14)
// answers at once with an auth code for the run's account (none named: an error, the user backed
// out); pay (2) answers error_code -1 (unpaid) unless StandIn.paid; exit (9) asks in a dialog.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import standin.StandIn;

public class Matrix {
	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		callback.onFinished("");
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		int function = intent.getIntExtra("function_code", 0);
		if (function == 9) {
			new AlertDialog.Builder(context).setTitle("360")
					.setPositiveButton("exit", (dialog, which) -> callback.onFinished("{\"which\":2}"))
					.setNegativeButton("stay", (dialog, which) -> callback.onFinished("{\"which\":1}")).show();
		} else if (function == 2) {
			Log.i("Matrix", "pay " + intent.getStringExtra("amount") + " " + intent.getStringExtra("app_order_id"));
			callback.onFinished(StandIn.paid ? "{\"error_code\":0,\"error_msg\":\"paid\"}"
					: "{\"error_code\":-1,\"error_msg\":\"unpaid\"}");
		} else {
			callback.onFinished(StandIn.account() == null ? "{\"errno\":-1}"
					: "{\"errno\":0,\"data\":{\"code\":\"" + StandIn.token() + "\"}}");
		}
	}

	public static String getAppId(Context context) {
		return "1";
	}

	public static void destroy(Context context) {
	}
}

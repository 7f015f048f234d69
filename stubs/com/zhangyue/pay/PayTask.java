// Stand-in for the Zhangyue pay SDK's PayTask (not the real SDK): pay starts its pay screen for
// result (request 5373952), which closes at once with RESULT_CANCELED, or RESULT_OK when
// standin.StandIn.paid.
package com.zhangyue.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import standin.StandIn;

public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public void pay(String order, PayListener listener) {
		Log.i("PayTask", "pay " + order);
		activity.startActivityForResult(new Intent(activity, Screen.class), 5373952);
	}

	public static class Screen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(StandIn.paid ? RESULT_OK : RESULT_CANCELED);
			finish();
		}
	}
}

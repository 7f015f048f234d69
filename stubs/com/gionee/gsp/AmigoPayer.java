// Stand-in for the Gionee (Amigo) SDK's AmigoPayer (not the real SDK): pay ends with "9000" when
// StandIn.paid, else "6001" (not paid).
package com.gionee.gsp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import standin.StandIn;

public class AmigoPayer {
	public AmigoPayer(Activity activity) {
	}

	public Bitmap getBitmap(int id) {
		return null;
	}

	public void pay(String order, MyPayCallback callback, Bitmap icon) {
		Log.i("AmigoPayer", "pay " + order);
		callback.payEnd(StandIn.paid ? "9000" : "6001");
	}

	public void onDestroy() {
	}

	public class MyPayCallback {
		public void payEnd(String code) {
		}
	}
}

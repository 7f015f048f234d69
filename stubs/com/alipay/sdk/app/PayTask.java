// Stand-in for the Alipay SDK's PayTask (not the real SDK): pay() answers at once, "resultStatus={6001}"
// (the user backed out) unless standin.StandIn.paid, then "resultStatus={9000}" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + (standin.StandIn.paid ? "9000" : "6001") + "};result={" + orderInfo + "}";
	}
}

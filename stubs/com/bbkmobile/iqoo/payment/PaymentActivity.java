// Stand-in for the vivo payment SDK's PaymentActivity (not the real SDK): answers at once with
// pay_info {pay_result, pay_msg}, unpaid unless StandIn.paid.
package com.bbkmobile.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import standin.StandIn;

public class PaymentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getBundleExtra("payment_params");
		Log.i("PaymentActivity", "pay " + params.getString("transNo") + " " + params.getDouble("price"));
		Bundle info = new Bundle();
		info.putBoolean("pay_result", StandIn.paid);
		info.putString("pay_msg", StandIn.paid ? "paid" : "cancel");
		setResult(RESULT_OK, new Intent().putExtra("pay_info", info));
		finish();
	}
}

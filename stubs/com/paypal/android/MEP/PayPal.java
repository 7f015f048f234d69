// Stand-in for PayPal MPL's PayPal (not the real library): checkout answers at once through the
// delegate, cancelled (unpaid) unless standin.StandIn.paid, then succeeded.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

import standin.StandIn;

public class PayPal {
	private static PayPal instance;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int server) {
		instance = new PayPal();
		return instance;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int feesPayer) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public boolean isLibraryInitialized() {
		return true;
	}

	public void deinitialize() {
		instance = null;
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		if (StandIn.paid)
			delegate.onPaymentSucceeded("PK" + System.currentTimeMillis(), "COMPLETED");
		else
			delegate.onPaymentCanceled("CANCELED");
		return new Intent();
	}
}

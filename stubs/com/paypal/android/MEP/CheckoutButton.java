// Stand-in for PayPal MPL's CheckoutButton (not the real library): an empty layout to click.
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.LinearLayout;

public class CheckoutButton extends LinearLayout {
	public CheckoutButton(Context context) {
		super(context);
	}
}

// Stand-in for PayPal MPL's PayPalInvoiceItem (not the real library): the item details are not used.
package com.paypal.android.MEP;

public class PayPalInvoiceItem {
	public void setName(String name) {
	}

	public void setID(String id) {
	}
}

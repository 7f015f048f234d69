// Stand-in for PayPal MPL's PayPalPayment (not the real library): the payment details are not used.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {
	public void setCurrencyType(String currency) {
	}

	public void setRecipient(String recipient) {
	}

	public void setPaymentType(int type) {
	}

	public void setMerchantName(String name) {
	}

	public void setIpnUrl(String url) {
	}

	public void setSubtotal(BigDecimal subtotal) {
	}

	public void setInvoiceData(PayPalInvoiceData data) {
	}

	public void setCustomID(String id) {
	}

	public void setMemo(String memo) {
	}
}

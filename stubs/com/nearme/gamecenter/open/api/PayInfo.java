// Stand-in for the OPPO (NearMe) game SDK's PayInfo (not the real SDK): a fixed-price payment.
package com.nearme.gamecenter.open.api;

public class PayInfo {
	final String orderId;
	final int amount;

	public PayInfo(String orderId, String attach, int amount) {
		this.orderId = orderId;
		this.amount = amount;
	}

	public void setProductName(String productName) {
	}

	public void setProductDesc(String productDesc) {
	}

	public void setCallbackUrl(String callbackUrl) {
	}
}

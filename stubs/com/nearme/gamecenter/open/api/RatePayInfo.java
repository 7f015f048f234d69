// Stand-in for the OPPO (NearMe) game SDK's RatePayInfo (not the real SDK): a payment by rate.
package com.nearme.gamecenter.open.api;

public class RatePayInfo {
	final String orderId;

	public RatePayInfo(String orderId, String attach) {
		this.orderId = orderId;
	}

	public void setProductName(String productName) {
	}

	public void setProductDesc(String productDesc) {
	}

	public void setCallbackUrl(String callbackUrl) {
	}

	public void setRate(int rate) {
	}

	public void setDefaultShowCount(int count) {
	}
}

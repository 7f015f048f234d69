// Stand-in for the Meizu game SDK's MzBuyInfo (not the real SDK): the order and price to pay.
package com.meizu.gamecenter.sdk;

public class MzBuyInfo {
	final String orderId;
	final int amount;

	public MzBuyInfo(String orderId, int amount) {
		this.orderId = orderId;
		this.amount = amount;
	}
}

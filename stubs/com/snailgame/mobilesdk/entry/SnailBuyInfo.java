// Stand-in for the Snail SDK's SnailBuyInfo (not the real SDK): what to pay for.
package com.snailgame.mobilesdk.entry;

public class SnailBuyInfo {
	public String serial;
	public int productPrice;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
	}

	public void setProductName(String productName) {
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public void setPayDescription(String payDescription) {
	}
}

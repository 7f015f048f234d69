// Stand-in for the Youku game SDK's YKPayBean (not the real SDK).
package com.youku.gamesdk.data;

public class YKPayBean extends Bean {
	public String amount;
	public String appOrderId;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setNotifyUri(String uri) {
	}

	public void setProductId(String productId) {
	}

	public void setProductName(String productName) {
	}
}

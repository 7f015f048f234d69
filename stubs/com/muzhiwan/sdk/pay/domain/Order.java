// Stand-in for the Muzhiwan SDK's Order (not the real SDK): what the pay call is asked for.
package com.muzhiwan.sdk.pay.domain;

public class Order {
	private String productname;
	private int money;
	private String extern;

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}

	public String toString() {
		return productname + " " + money + " " + extern;
	}
}

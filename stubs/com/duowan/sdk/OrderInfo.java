// Stand-in for the Duowan SDK's OrderInfo (not the real SDK).
package com.duowan.sdk;

public class OrderInfo {
	final int points;
	final float price;
	final String orderId;

	public OrderInfo(int points, float price, String productName, String orderId) {
		this.points = points;
		this.price = price;
		this.orderId = orderId;
	}
}

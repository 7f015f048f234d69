package com.beldelin.platform.android.paypal;

/**
 * The PayPal merchant settings. This build carries no merchant account, so those stay empty; init
 * only marks the memo with the service location.
 */
public class PaypalConfig {
	static String appID = "";
	static int server = 0;
	static String language = "en_US";
	static String currency = "USD";
	static String recipient = "";
	static String merchantName = "";
	static String ipnUrl = "";
	static String orderNumber = "";

	/**
	 * Only orderNumber changes. cfg is stored as given, and the other fields keep their defaults.
	 */
	static void init(String cfg) {
		orderNumber = cfg;
	}
}

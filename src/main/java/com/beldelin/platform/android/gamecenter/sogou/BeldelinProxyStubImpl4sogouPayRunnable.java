package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.sogou.gamecenter.sdk.SogouGamePlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs on the UI thread to open the Sogou pay screen for an order the Beldelin server has already
 * created.
 */
final class BeldelinProxyStubImpl4sogouPayRunnable implements Runnable {
	/**
	 * Used only for owner.stubImpl, which gives access to the proxy and its meta-data.
	 */
	private BeldelinProxyStubImpl4sogouOrderCallback owner;

	private final int amount;
	private final Activity activity;
	private final String productName;
	private final int rate;
	private final String orderID;
	private final Beldelin.PurchaseDialogListener listener;

	BeldelinProxyStubImpl4sogouPayRunnable(
			BeldelinProxyStubImpl4sogouOrderCallback owner,
			int amount, Activity activity,
			String productName, int rate, String orderID,
			Beldelin.PurchaseDialogListener listener) {
		this.owner = owner;
		this.amount = amount;
		this.activity = activity;
		this.productName = productName;
		this.rate = rate;
		this.orderID = orderID;
		this.listener = listener;
	}

	public void run() {
		// Integer division by 100 drops any remainder, e.g. an amount of 650 becomes 6 and 99
		// becomes 0.
		int buyAmount = this.amount / 100;
		// A raw map holds String and Integer values together, with rate and buyAmount boxed.
		Map payParams = new HashMap();
		// The currency name is read from the meta-data key Beldelin.sogou.goldName on every pay.
		payParams.put("currency", this.owner.stubImpl.proxy.getMetaData().getString("Beldelin.sogou.goldName"));
		payParams.put("rate", this.rate);
		payParams.put("product_name", this.productName);
		// Sends the whole-unit value computed above, not the raw amount.
		payParams.put("amount", buyAmount);
		// The Beldelin order id travels as app_data so the payment can be matched back to the Beldelin
		// order.
		payParams.put("app_data", this.orderID);
		// The last argument, from meta-data, decides whether the player may change the amount on
		// the pay screen; it is false when the key is absent.
		SogouGamePlatform.getInstance().pay(this.activity, payParams,
				new BeldelinProxyStubImpl4sogouPayCallback(this.owner.stubImpl,
						this.listener, this.activity, this.orderID),
				this.owner.stubImpl.proxy.getMetaData().getBoolean("Beldelin.sogou.amountEditable"));
	}
}

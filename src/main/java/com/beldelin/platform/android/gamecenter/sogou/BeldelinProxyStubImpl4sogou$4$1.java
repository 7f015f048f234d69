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
final class BeldelinProxyStubImpl4sogou$4$1 implements Runnable {
	private BeldelinProxyStubImpl4sogou$4 owner;

	private final int val$amount;
	private final Activity val$activity;
	private final String val$productName;
	private final int val$rate;
	private final String val$orderID;
	private final Beldelin.PurchaseDialogListener val$listener;

	BeldelinProxyStubImpl4sogou$4$1(
			BeldelinProxyStubImpl4sogou$4 owner,
			int paramInt, Activity paramActivity,
			String paramString1, int paramInt2, String paramString2,
			Beldelin.PurchaseDialogListener paramPurchaseDialogListener) {
		this.owner = owner;
		this.val$amount = paramInt;
		this.val$activity = paramActivity;
		this.val$productName = paramString1;
		this.val$rate = paramInt2;
		this.val$orderID = paramString2;
		this.val$listener = paramPurchaseDialogListener;
	}

	public void run() {
		// Integer division by 100 drops any remainder, e.g. an amount of 650 becomes 6 and 99
		// becomes 0.
		int buy_amount = this.val$amount / 100;
		Map payParams = new HashMap();
		payParams.put("currency", this.owner.stubImpl.proxy.getMetaData().getString("Beldelin.sogou.goldName"));
		payParams.put("rate", Integer.valueOf(this.val$rate));
		payParams.put("product_name", this.val$productName);
		payParams.put("amount", Integer.valueOf(buy_amount));
		// The Beldelin order id travels as app_data so the payment can be matched back to the Beldelin
		// order.
		payParams.put("app_data", this.val$orderID);
		// The last argument, from meta-data, decides whether the player may change the amount on
		// the pay screen; it is false when the key is absent.
		SogouGamePlatform.getInstance().pay(this.val$activity, payParams,
				new BeldelinProxyStubImpl4sogou$5(this.owner.stubImpl,
						this.val$listener, this.val$activity, this.val$orderID),
				this.owner.stubImpl.proxy.getMetaData().getBoolean("Beldelin.sogou.amountEditable"));
	}
}

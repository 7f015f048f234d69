/*
 * Starts SDK payment on the UI thread and chooses between two SDK calls by the sign of amount.
 * Both calls use orderId as the order number and "kebi_" plus orderId as the second field, with
 * the payment callback URL taken from Beldelin.NEARME_PAYMENT_INTERFACE. Results go to
 * BeldelinProxyStubImpl4oppoPayCallback.
 */
package com.beldelin.platform.android.gamecenter.oppo;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.PayInfo;
import com.nearme.gamecenter.open.api.RatePayInfo;

final class BeldelinProxyStubImpl4oppoPayRunnable implements Runnable {
	
	private BeldelinProxyStubImpl4oppoOrderCallback owner;
	private final Activity activity;
	private final int amount;
	private final String productName;
	private final String orderId;
	private final int rate;
	private final Beldelin.PurchaseDialogListener listener;

	BeldelinProxyStubImpl4oppoPayRunnable(BeldelinProxyStubImpl4oppoOrderCallback owner, Activity activity, int amount, String productName, String orderId, int rate, Beldelin.PurchaseDialogListener listener) {
		this.owner = owner;
		this.activity = activity;
		this.amount = amount;
		this.productName = productName;
		this.orderId = orderId;
		this.rate = rate;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		GameCenterSDK.setmCurrentContext(activity);

		// The pay callback gets the stub through owner.impl so it can reach the proxy's purchase
		// listener.
		BeldelinProxyStubImpl4oppoPayCallback callback = new BeldelinProxyStubImpl4oppoPayCallback(owner.impl, activity, listener, orderId);
		
		//金额不大于0时按比例支付，默认显示数量为 -amount
		if (amount <= 0) {
			// For example, amount -50 gives a rate payment with default show count 50, amount 0
			// gives count 0, and amount 30 takes the fixed-price branch instead.
			RatePayInfo payInfo = new RatePayInfo(orderId, "kebi_" + orderId);
			payInfo.setProductName(productName);
			payInfo.setProductDesc(productName);
			payInfo.setCallbackUrl(Beldelin.NEARME_PAYMENT_INTERFACE);
			// The rate is used only in this branch; the fixed-price branch ignores it.
			payInfo.setRate(rate);
			payInfo.setDefaultShowCount(0 - amount);
			
			GameCenterSDK.getInstance().doRateKebiPayment(callback, payInfo, activity);
		}else{
			// A positive amount is passed as-is as the fixed payment amount.
			PayInfo payInfo = new PayInfo(orderId, "kebi_" + orderId,
					amount);
			payInfo.setProductName(productName);
			payInfo.setProductDesc(productName);
			payInfo.setCallbackUrl(Beldelin.NEARME_PAYMENT_INTERFACE);
			
			GameCenterSDK.getInstance().doNormalKebiPayment(callback, payInfo, activity);
		}
	}
}

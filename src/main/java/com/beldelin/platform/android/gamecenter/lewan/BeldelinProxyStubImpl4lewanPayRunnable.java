package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

import java.util.HashMap;

final class BeldelinProxyStubImpl4lewanPayRunnable implements Runnable {
	BeldelinProxyStubImpl4lewanOrderCallback owner;

	private final HashMap params;
	private final Beldelin.PurchaseDialogListener listener;
	private final String orderId;
	private final Activity activity;

	BeldelinProxyStubImpl4lewanPayRunnable(BeldelinProxyStubImpl4lewanOrderCallback owner, HashMap params, Beldelin.PurchaseDialogListener listener, String orderId, Activity activity) {
		this.owner = owner;
		this.params = params;
		this.listener = listener;
		this.orderId = orderId;
		this.activity = activity;

	}

	@Override
	public void run() {
		// Runs on the UI thread, posted by the order callback. The pay callback keeps this
		// runnable so it can reach the stub's purchaseListener.
		owner.stub.lwService.goToYBALPay(params,new BeldelinProxyStubImpl4lewanPayCallback(this, this.listener, orderId, activity));
	}
}

package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

import java.util.HashMap;

final class BeldelinProxyStubImpl4lewan$2$1 implements Runnable {
	BeldelinProxyStubImpl4lewan$2 owner;

	private final HashMap params;
	private final Beldelin.PurchaseDialogListener listener;
	private final String orderId;
	private final Activity activity;

	BeldelinProxyStubImpl4lewan$2$1(BeldelinProxyStubImpl4lewan$2 owner1, HashMap map, Beldelin.PurchaseDialogListener l, String s, Activity activity1) {
		owner = owner1;
		params=map;
		listener=l;
		orderId=s;
		activity=activity1;

	}

	@Override
	public void run() {
		owner.stub.lwService.goToYBALPay(params,new BeldelinProxyStubImpl4lewan$2$1$1(this, this.listener, orderId, activity));
	}
}

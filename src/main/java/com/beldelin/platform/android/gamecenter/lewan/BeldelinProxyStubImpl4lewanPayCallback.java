/*
 * Receives lewan SDK payment outcomes for one order and reports them to the purchase dialog
 * listener. Success and submit are handled the same way: the proxy's global purchase listener, if
 * set, gets the order id, and a toast confirms completion. The proxy is reached through the
 * runnable, then the order callback, then the stub.
 */
package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.lewanduo.sdk.activity.ILewanPayCallBack;

import java.util.TreeMap;

final class BeldelinProxyStubImpl4lewanPayCallback implements ILewanPayCallBack {
	private BeldelinProxyStubImpl4lewanPayRunnable owner;
	private final Beldelin.PurchaseDialogListener listener;
	private final String orderId;
	private final Activity activity;

	BeldelinProxyStubImpl4lewanPayCallback(BeldelinProxyStubImpl4lewanPayRunnable owner, Beldelin.PurchaseDialogListener listener, String orderId, Activity activity) {
		this.owner = owner;
		this.listener = listener;
		this.orderId = orderId;
		this.activity = activity;
	}

	@Override
	public void onPayFail(TreeMap<String, String> result) {
		// Failure also reports code 0, so it differs from success only by its message.
		listener.onComplete(0, "lewan purchaseError");
	}

	@Override
	public void onPaySuccess(TreeMap<String, String> result) {
		// The global purchase listener is optional and is skipped when null.
		if(owner.owner.stub.proxy.purchaseListener != null)
			owner.owner.stub.proxy.purchaseListener.onComplete(0, orderId);
		BeldelinToastUtil.showMessage(activity, "支付完成");
		listener.onComplete(0, "Lewan onPaymentCompleted");

	}

	@Override
	public void onSubmint(TreeMap<String, String> result) {
		// A submit is treated as a completed payment; its message differs from onPaySuccess only
		// in the case of "lewan".
		if(owner.owner.stub.proxy.purchaseListener != null)
			owner.owner.stub.proxy.purchaseListener.onComplete(0, orderId);
		BeldelinToastUtil.showMessage(activity, "支付完成");
		listener.onComplete(0, "lewan onPaymentCompleted");
	}
}

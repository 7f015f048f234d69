/*
 * Receives the SDK payment result. On success it notifies the proxy-wide purchase listener (if
 * set) with code 0 and the order id, shows a completion toast, then completes the per-call
 * listener with 0. On failure only the per-call listener is told, with -1.
 */
package com.beldelin.platform.android.gamecenter.oppo;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.nearme.gamecenter.open.api.ApiCallback;

final class BeldelinProxyStubImpl4oppoPayCallback implements ApiCallback {
	
	/**
	 * Used only to reach the shared proxy and its purchaseListener.
	 */
	private BeldelinProxyStubImpl4oppo impl;
	private final Context context;
	private final Beldelin.PurchaseDialogListener listener;
	private final String orderId;

	BeldelinProxyStubImpl4oppoPayCallback(BeldelinProxyStubImpl4oppo impl, Context context, Beldelin.PurchaseDialogListener listener, String orderId) {
		this.impl = impl;
		this.context = context;
		this.listener = listener;
		this.orderId = orderId;
	}

	@Override
	public void onFailure(String resultMsg, int resultCode) {
		BeldelinToastUtil.showMessage(context, "["	+ resultMsg + "]");
		// The SDK's resultCode is not passed on; every failure reports -1.
		listener.onComplete(-1, "oppo onPaymentFailure");
	}

	@Override
	public void onSuccess(String resultMsg, int resultCode) {
		if (this.impl.proxy.purchaseListener != null) {
			// The order id takes the message slot, so app-level listeners can match the payment to
			// its order.
			this.impl.proxy.purchaseListener.onComplete(0, orderId);
		}
		BeldelinToastUtil.showMessage(context, "充值完成");
		listener.onComplete(0, "oppo onPaymentCompleted");
	}

}

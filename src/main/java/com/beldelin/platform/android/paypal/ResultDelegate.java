package com.beldelin.platform.android.paypal;

import com.beldelin.platform.android.Beldelin;
import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

/**
 * Every checkout result closes the PayPal dialogs and the purchase.
 */
public class ResultDelegate implements PayPalResultDelegate, Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized delegates readable while this class's fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		close(PaypalApi.INITIALIZE_SUCCESS, "PayPal onPaymentSucceeded:" + paymentStatus);
	}

	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage) {
		close(PaypalApi.INITIALIZE_FAILURE, "PayPal onPaymentFailed:[" + errorID + "]" + errorMessage);
	}

	public void onPaymentCanceled(String paymentStatus) {
		// A cancel reports the same INITIALIZE_FAILURE as a failed payment, and only the message
		// tells them apart.
		close(PaypalApi.INITIALIZE_FAILURE, "PayPal onPaymentCanceled:" + paymentStatus);
	}

	private static void close(int what, String msg) {
		PaypalApi.payHandler.sendEmptyMessage(what);
		PaypalApi.dialog.dismiss();
		Beldelin.purchaseClose(msg);
	}
}

package com.beldelin.platform.android.alipay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

public class AlipayApi {

	private Context context;

	public AlipayApi(Context context) {
		this.context = context;
	}

	/**
	 * Pays on a worker thread; paid or not, the purchase ends with purchaseClose.
	 */
	public void toPay(String orderId, String subject, String body, String notifyUrl) {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&notify_url=\"" + notifyUrl + "\"";
		new Thread() {
			public void run() {
				// pay waits for its result, so it runs on this worker thread. The cast requires an
				// Activity context.
				String result = new PayTask((Activity) context).pay(orderInfo);
				// Only resultStatus 9000 counts as success in the toast; the full result is passed
				// on either way.
				BeldelinToastUtil.showMessage(context, result.contains("resultStatus={9000}") ? "支付成功" : "支付未完成");
				Beldelin.purchaseClose("alipay:" + result);
			}
		}.start();
	}
}

/*
 * Handles the server's order result for purchase. Every outcome first closes the loading dialog
 * that purchase opened. On success it reads order_id from the returned JSON and posts the payment
 * runnable to the UI thread. On a server error or unreadable data it shows a message and completes
 * the purchase listener without starting payment.
 */
package com.beldelin.platform.android.gamecenter.oppo;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BeldelinProxyStubImpl4oppoOrderCallback implements Beldelin.GetOrderListener {
	
	/**
	 * Package-private so the payment runnable can pass it on through owner.impl.
	 */
	BeldelinProxyStubImpl4oppo impl;
	private final Activity activity;
	private final Beldelin.PurchaseDialogListener listener;
	private final int amount;
	private final String productName;
	private final int rate;

	BeldelinProxyStubImpl4oppoOrderCallback(BeldelinProxyStubImpl4oppo impl, Activity activity, final Beldelin.PurchaseDialogListener listener,
			int amount, String productName, int rate) {
		this.impl = impl;
		this.activity = activity;
		this.listener = listener;
		this.amount = amount;
		this.productName = productName;
		this.rate = rate;
	}
	
	@Override
	public void onComplete(int resultCode, String resultMsg,
			BeldelinDataEntity entity) {
		BeldelinToastUtil.hideProgressDialog();
		if (resultCode == 0) {
			// The data string must hold a JSON object with order_id; a missing key throws
			// JSONException and ends the purchase with code -1.
			String data = entity.getData();
			String orderId = null;
			try {
				JSONObject object = BeldelinUtil.parseJson(data);
				orderId = object.getString("order_id");
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity,
						"生成订单失败，请稍后再试");
				listener.onComplete(-1,
						"生成订单失败，请稍后再试");
				return;
			}

			// Payment is started on the UI thread with the parsed order id and the original
			// purchase arguments.
			activity.runOnUiThread(new BeldelinProxyStubImpl4oppoPayRunnable(this, activity, amount, productName, orderId, rate,
					listener));
		} else {
			BeldelinToastUtil.showMessage(activity, resultMsg);
			// The server's own code and message are forwarded as they are.
			listener.onComplete(resultCode, resultMsg);
		}
	}
	
}

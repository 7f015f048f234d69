/*
 * Runs once getOrder answers. On code 0 it reads order_id from the entity's data JSON and posts
 * the pay runnable to the UI thread with the amount, product name and rate it was built with;
 * otherwise it shows the server message and forwards it.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin order for a 360 purchase. It either opens the 360 pay screen or reports the
 * failure to the purchase listener.
 */
final class BeldelinProxyStubImpl4qihooOrderCallback implements Beldelin.GetOrderListener {
	/**
	 * Kept so the pay runnable can reach the proxy metadata through owner.stub.
	 */
	BeldelinProxyStubImpl4qihoo stub;

	BeldelinProxyStubImpl4qihooOrderCallback(BeldelinProxyStubImpl4qihoo stub,
			final Activity activity, final Beldelin.PurchaseDialogListener listener, int amount, String productName, int rate) {
		this.stub = stub;
		this.activity = activity;
		this.listener = listener;
		this.amount = amount;
		this.productName = productName;
		this.rate = rate;
	}

	private final Activity activity;
	private final Beldelin.PurchaseDialogListener listener;
	private final int amount;
	private final String productName;
	private final int rate;

	@Override
	public final void onComplete(int code, String msg, BeldelinDataEntity entity) {
		// The dialog is hidden before either branch runs, so it closes on success and on failure
		// alike.
		BeldelinToastUtil.hideProgressDialog();
		if (code == 0) {
			String data = entity.getData();
			try {
				JSONObject jsonData = BeldelinUtil.parseJson(data);
				final String orderId = jsonData.getString("order_id");
				// Posting to the UI thread keeps the ContainerActivity launch there, whatever
				// thread getOrder answers on.
				this.activity.runOnUiThread(new BeldelinProxyStubImpl4qihooPayRunnable(
						this, this.activity, this.amount, this.productName,
						orderId, this.rate, this.listener));

			} catch (JSONException e) {
				// A code 0 reply whose data lacks order_id ends here with -1, and the pay screen
				// never opens.
				String orderError = "生成订单失败，请稍后再试";
				BeldelinToastUtil.showMessage(this.activity, orderError);
				this.listener.onComplete(-1, orderError);
			}
		} else {
			// The server's own code and message reach the listener unchanged.
			BeldelinToastUtil.showMessage(this.activity, msg);
			this.listener.onComplete(code, msg);
		}

	}

}

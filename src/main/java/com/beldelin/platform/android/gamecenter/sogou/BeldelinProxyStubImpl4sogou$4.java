package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin order-creation result and, on success, starts the Sogou payment with the
 * amount, product and rate captured in purchase.
 */
final class BeldelinProxyStubImpl4sogou$4 implements Beldelin.GetOrderListener {
	BeldelinProxyStubImpl4sogou stubImpl;

	private final Activity val$activity;
	private final Beldelin.PurchaseDialogListener val$listener;
	private final int val$amount;
	private final String val$productName;
	private final int val$rate;

	BeldelinProxyStubImpl4sogou$4(
			BeldelinProxyStubImpl4sogou paramBeldelinProxyStubImpl4sogou, 
			Activity paramActivity, 
			Beldelin.PurchaseDialogListener paramPurchaseDialogListener,
			int amount, String productName, int rate) {
		this.stubImpl = paramBeldelinProxyStubImpl4sogou;
		this.val$activity = paramActivity;
		this.val$listener = paramPurchaseDialogListener;
		this.val$amount = amount; 
		this.val$productName = productName;
	    this.val$rate = rate;
	}

	@Override
	public void onComplete(int code, String msg, BeldelinDataEntity entityObj) {
		// Hides the dialog opened in purchase before any branch, so it also closes on error.
		BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            String data = entityObj.getData();
            try {
                JSONObject o = BeldelinUtil.parseJson(data);
                // A reply without order_id throws JSONException and falls to the order-failed
                // path, so pay never starts without an order id.
                final String orderID = o.getString("order_id");

                // The order callback may not arrive on the main thread, while the SDK pay UI needs
                // it.
                this.val$activity.runOnUiThread(
                  
                new BeldelinProxyStubImpl4sogou$4$1(this, val$amount,
                		val$activity, val$productName, val$rate, orderID,
                		val$listener));
            } catch (JSONException e1) {
                BeldelinToastUtil.showMessage(this.val$activity, "生成订单失败，请稍后再试");
                this.val$listener.onComplete(-1, "生成订单失败，请稍后再试");
            }

        } else {
        	// A nonzero server code is shown to the player and passed through unchanged to the
        	// listener.
        	BeldelinToastUtil.showMessage(this.val$activity, msg);
        	this.val$listener.onComplete(code, msg);
        }
	}
}

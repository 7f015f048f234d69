/*
 * Links Beldelin order creation to the Sogou payment. It holds the purchase parameters captured in
 * purchase. When the server answers, it reads order_id from the response data and posts a
 * BeldelinProxyStubImpl4sogouPayRunnable to the activity's UI thread. A server error or an
 * unreadable response goes to the purchase listener instead, with a toast.
 */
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
final class BeldelinProxyStubImpl4sogouOrderCallback implements Beldelin.GetOrderListener {
	BeldelinProxyStubImpl4sogou stubImpl;

	private final Activity activity;
	private final Beldelin.PurchaseDialogListener listener;
	private final int amount;
	private final String productName;
	private final int rate;

	BeldelinProxyStubImpl4sogouOrderCallback(
			BeldelinProxyStubImpl4sogou stubImpl, 
			Activity activity, 
			Beldelin.PurchaseDialogListener listener,
			int amount, String productName, int rate) {
		this.stubImpl = stubImpl;
		this.activity = activity;
		this.listener = listener;
		this.amount = amount; 
		this.productName = productName;
	    this.rate = rate;
	}

	@Override
	public void onComplete(int code, String msg, BeldelinDataEntity entityObj) {
		// The dialog opened in purchase is hidden before the code is checked, so it closes on
		// success, on a parse error and on a server error alike.
		BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            String data = entityObj.getData();
            try {
                JSONObject json = BeldelinUtil.parseJson(data);
                // getString throws JSONException if order_id is missing, which sends control to
                // the catch branch and ends the purchase with code -1.
                final String orderID = json.getString("order_id");

                // The payment starts on the activity's UI thread, with the fresh order id passed
                // along with the captured amount, product and rate.
                this.activity.runOnUiThread(
                  
                new BeldelinProxyStubImpl4sogouPayRunnable(this, amount,
                		activity, productName, rate, orderID,
                		listener));
            } catch (JSONException e1) {
                BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
                this.listener.onComplete(-1, "生成订单失败，请稍后再试");
            }

        } else {
        	BeldelinToastUtil.showMessage(this.activity, msg);
        	// The server's code and message reach the listener unchanged.
        	this.listener.onComplete(code, msg);
        }
	}
}

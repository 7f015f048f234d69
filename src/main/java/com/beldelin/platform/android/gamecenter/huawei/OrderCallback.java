/*
 * Receives the platform's order result for a purchase. On success it reads order_id from the
 * returned JSON and posts a PurchaseRunnable to the UI thread; on failure it shows a toast and
 * reports to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements Beldelin.GetOrderListener {
    private final Activity activity;
    private final int amount;
    private final String productName;
    private final Beldelin.PurchaseDialogListener listener;
    BeldelinProxyStubImpl4huawei stub;

    OrderCallback(BeldelinProxyStubImpl4huawei stub, Activity activity, Beldelin.PurchaseDialogListener listener, int amount, String productName) {
        this.stub = stub;
        this.activity = activity;
        this.listener = listener;
        this.amount = amount;
        this.productName = productName;
    }

    @Override public final void onComplete(int error, String msg, BeldelinDataEntity data) {
        // Hides the dialog that purchase opened, before any branch runs.
        BeldelinToastUtil.hideProgressDialog();
        if (error == 0) {
            String orderJson = data.getData();
            String orderId;
            try {
                JSONObject orderResponse = BeldelinUtil.parseJson(orderJson);
                // getString throws JSONException when order_id is absent, which leads to the -1
                // report below.
                orderId = orderResponse.getString("order_id");
                // The pay request runs on the activity's UI thread, which is also where
                // PurchaseRunnable creates its PayResultHandler.
                activity.runOnUiThread(new PurchaseRunnable(this, amount, activity, productName, orderId, listener));
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                this.listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            // A non-zero error passes the server's code and message through unchanged.
            BeldelinToastUtil.showMessage(activity, msg);
            this.listener.onComplete(error, msg);
        }
    }
}

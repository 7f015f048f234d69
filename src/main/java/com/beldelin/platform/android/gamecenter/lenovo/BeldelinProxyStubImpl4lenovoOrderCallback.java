/*
 * Receives the Beldelin server's answer to a lenovo order request. On code 0 it reads order_id
 * from the response data and posts a BeldelinProxyStubImpl4lenovoPayRunnable with that id to the
 * UI thread. On any other code it shows a message and reports failure to the purchase dialog
 * listener.
 */
package com.beldelin.platform.android.gamecenter.lenovo;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BeldelinProxyStubImpl4lenovoOrderCallback implements Beldelin.GetOrderListener {
    /**
     * Package-visible so the pay runnable can reach the stub's proxy and appid.
     */
    BeldelinProxyStubImpl4lenovo stub;
    private final Activity activity;
    private final Beldelin.PurchaseDialogListener listener;
    private final String productId;
    private final int price;

    BeldelinProxyStubImpl4lenovoOrderCallback(BeldelinProxyStubImpl4lenovo stub, Activity activity, Beldelin.PurchaseDialogListener listener, String productId, int price) {
        this.stub = stub;
        this.activity = activity;
        this.listener = listener;
        this.productId = productId;
        this.price = price;
    }

    @Override
    public final void onComplete(int code, String message, BeldelinDataEntity entity) {
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            try {
                JSONObject json = BeldelinUtil.parseJson(entity.getData());
                activity.runOnUiThread(new BeldelinProxyStubImpl4lenovoPayRunnable(this, activity, productId, price, json.getString("order_id"), listener));
            } catch (JSONException e) {
                String err = "生成订单失败，请稍后再试";
                BeldelinToastUtil.showMessage(activity, err);
                listener.onComplete(-1, err);
            }
        } else {
            // Server failures pass the server's own code and message through unchanged.
            BeldelinToastUtil.showMessage(activity, message);
            listener.onComplete(code, message);
        }
    }
}

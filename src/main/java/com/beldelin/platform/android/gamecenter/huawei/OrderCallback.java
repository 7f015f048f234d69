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
    BeldelinProxyStubImpl4huawei proxy;

    OrderCallback(BeldelinProxyStubImpl4huawei beldelinProxyStubImpl4huawei, Activity activity, Beldelin.PurchaseDialogListener listener, int amount, String productName) {
        proxy=beldelinProxyStubImpl4huawei;
        this.activity = activity;
        this.listener = listener;
        this.amount = amount;
        this.productName = productName;
    }

    @Override public final void onComplete(int error, String msg, BeldelinDataEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        if (error == 0) {
            String GetOrderResponseJSON = data.getData();
            String orderNum;
            try {
                JSONObject GetOrderResponse = BeldelinUtil.parseJson(GetOrderResponseJSON);
                orderNum = GetOrderResponse.getString("order_id");
                activity.runOnUiThread(new PurchaseRunnable(this, amount, activity, productName, orderNum, listener));
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                this.listener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            BeldelinToastUtil.showMessage(activity, msg);
            this.listener.onComplete(error, msg);
        }
    }
}

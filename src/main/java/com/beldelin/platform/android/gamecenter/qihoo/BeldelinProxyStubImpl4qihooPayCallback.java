/*
 * Receives the result string of the 360 pay screen. A payment with error_code 0 is reported to the
 * proxy-wide purchase listener with the Beldelin order id, the 360 error message is toasted, and
 * the per-purchase listener is then completed in every case.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BeldelinProxyStubImpl4qihooPayCallback implements IDispatcherCallback {
    private BeldelinProxyStubImpl4qihoo stub;
    private final String orderId;
    private final Context context;
    private final Beldelin.PurchaseDialogListener listener;

    BeldelinProxyStubImpl4qihooPayCallback(BeldelinProxyStubImpl4qihoo stub, String orderId, Context context,
                                Beldelin.PurchaseDialogListener listener) {
        this.stub = stub;
        this.orderId = orderId;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onFinished(String data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "360PayCallback, data is " + data);

        // ret only records whether both error_code and error_msg could be read.
        boolean ret = false;
        try {
            JSONObject json = new JSONObject(data);
            int errorCode = json.getInt("error_code");
            switch (errorCode) {
                // Only error_code 0 reaches proxy.purchaseListener, and only when that listener is
                // set; every other code falls through to the toast.
                case 0:
                    if (this.stub.proxy.purchaseListener != null)
                        this.stub.proxy.purchaseListener.onComplete(0, this.orderId);

                    break;
                default:
                    break;
            }
            // error_msg is shown for every error_code, success included. If the key is missing,
            // the JSONException skips the toast and ret stays false.
            String errorMsg = json.getString("error_msg");
            BeldelinToastUtil.showMessage(context, errorMsg);
            ret = true;
        } catch (JSONException e) {
            BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", e.getMessage());
        }

        if (!ret) {
            BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "返回数据格式异常");
        }
        // The listener gets code 0 whether the payment succeeded, failed or the data was
        // unreadable, so here code 0 only means the pay screen returned.
        this.listener.onComplete(0, "qihoo onPaymentCompleted");
    }
}

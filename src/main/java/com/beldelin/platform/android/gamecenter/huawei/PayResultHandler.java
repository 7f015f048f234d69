/*
 * Handler passed to startPay that reads the pay result carried in a message. For message code 1000
 * it parses msg.obj as JSON: returnCode "0" notifies the proxy's purchaseListener with the order
 * id, "30000" is shown as a cancel, and any other code shows the returned errMsg. Parse errors
 * show a system-error toast. After every message, the per-call listener is called with code 0.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONObject;

final class PayResultHandler extends Handler {
    private final String orderId;
    private final Activity activity;
    private final Beldelin.PurchaseDialogListener listener;
    private BeldelinProxyStubImpl4huawei stub;

    PayResultHandler(BeldelinProxyStubImpl4huawei stub, String orderId, Activity activity, Beldelin.PurchaseDialogListener listener) {
        this.stub = stub;
        this.orderId = orderId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override public final void handleMessage(Message msg) {
        String errMsg;
        try {
            // Only code 1000 is handled; 1000 is also the value PurchaseRunnable passes to
            // startPay. Any other code falls straight through to the final listener call.
            switch (msg.what) {
                case 1000: {
                    String result = (String) msg.obj;
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "GET PAY RESULT " + result);
                    JSONObject payResult = new JSONObject(result);
                    String returnCode = payResult.getString("returnCode");
                    // errMsg is read before returnCode is checked, so a result without errMsg
                    // throws into the catch even on success.
                    errMsg = payResult.getString("errMsg");
                    if (returnCode.equals("0")) {
                        //支付成功
                        errMsg = "支付成功！";
                        // The proxy-wide purchaseListener is the only place that receives the
                        // order id; the per-call listener below gets only a fixed message.
                        if (stub.beldelinProxy.purchaseListener != null) {
                            stub.beldelinProxy.purchaseListener.onComplete(0, orderId);
                        }
                    } else if (returnCode.equals("30000")) {
                        errMsg = "取消支付";
                    }
                    BeldelinToastUtil.showMessage(activity, errMsg);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            errMsg = "系统错误";
            BeldelinToastUtil.showMessage(activity, errMsg);
        }
        // Runs after the try and catch, so the caller is notified whether the payment succeeded,
        // was cancelled, failed or could not be parsed.
        listener.onComplete(0, "huawei onPaymentCompleted");
    }
}

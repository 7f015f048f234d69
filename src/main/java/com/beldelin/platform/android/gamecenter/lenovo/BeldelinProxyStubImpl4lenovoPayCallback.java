/*
 * Handles the Lenovo SDK payment result. A result code of 1001 triggers a signature check against
 * the app key, and only a valid signature notifies the game-wide purchase listener with the server
 * order id. Code 1003 and all other codes only show a toast.
 */
package com.beldelin.platform.android.gamecenter.lenovo;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

final class BeldelinProxyStubImpl4lenovoPayCallback implements LenovoGameApi.IPayResult {
    private BeldelinProxyStubImpl4lenovo stub;
    private final Activity activity;
    /**
     * The same key given to doPay, kept so the returned sign value can be verified.
     */
    private final String appKey;
    private final String exOrderNo;
    private final Beldelin.PurchaseDialogListener listener;

    BeldelinProxyStubImpl4lenovoPayCallback(BeldelinProxyStubImpl4lenovo stub, Activity activity, String appKey, String exOrderNo, Beldelin.PurchaseDialogListener listener) {
        this.stub = stub;
        this.activity = activity;
        this.appKey = appKey;
        this.exOrderNo = exOrderNo;
        this.listener = listener;
    }

    public final void onPayResult(int resultCode, String signValue, String resultInfo) {
        if (1001 == resultCode) {
            BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "signValue = " + signValue);
            if (signValue == null)
                BeldelinToastUtil.showMessage(activity, "支付失败，没有签名值");

            // The SDK's isLegalSign verifies the sign locally with the app key.
            if (LenovoGameApi.GamePayRequest.isLegalSign(signValue, appKey)) {
                BeldelinUtil.logd("KunlunProxyStubImpl4lenovo", "支付成功");
                if (null!= stub.proxy.purchaseListener)
                    stub.proxy.purchaseListener.onComplete(0, exOrderNo);
                BeldelinToastUtil.showMessage(activity, "支付成功");
            } else
                BeldelinToastUtil.showMessage(activity, "验证签名失败");
        } else if (1003 == resultCode)
            BeldelinToastUtil.showMessage(activity, "取消支付");
        else
            BeldelinToastUtil.showMessage(activity, "支付失败");
        // Every branch reaches this call, so the dialog listener always sees 0; the real outcome
        // reaches the game only through proxy.purchaseListener above.
        listener.onComplete(0, "lenovo onPaymentCompleted");
    }
}

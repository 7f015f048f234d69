/*
 * Builds the Lenovo SDK payment request from the server order and starts payment. It runs on the
 * UI thread, posted there by the order callback.
 */
package com.beldelin.platform.android.gamecenter.lenovo;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

final class BeldelinProxyStubImpl4lenovoPayRunnable implements Runnable {
    private BeldelinProxyStubImpl4lenovoOrderCallback outer;
    private final Activity activity;
    private final String productId;
    private final int price;
    private final String exOrderNo;
    private final Beldelin.PurchaseDialogListener listener;

    BeldelinProxyStubImpl4lenovoPayRunnable(BeldelinProxyStubImpl4lenovoOrderCallback outer, Activity activity, String productId, int price, String exOrderNo, Beldelin.PurchaseDialogListener listener) {
        this.outer = outer;
        this.activity = activity;
        this.productId = productId;
        this.price = price;
        this.exOrderNo = exOrderNo;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The app key is read from metadata here and passed on to the pay callback for signature
        // checks.
        String appKey = outer.stub.proxy.getMetaData().getString("Beldelin.lenovo.appKey");
        LenovoGameApi.GamePayRequest gpr = new LenovoGameApi.GamePayRequest();
        gpr.addParam("notifyurl", Beldelin.LENOVO_PAYMENT_INTERFACE);
        gpr.addParam("appid", outer.stub.appid);
        gpr.addParam("waresid", productId);
        // The Beldelin server order id, which the pay callback later reports on success.
        gpr.addParam("exorderno", exOrderNo);
        // The price is passed exactly as purchase received it, unlike the kugou stub, which
        // divides it by 100.
        gpr.addParam("price", price);
        gpr.addParam("cpprivateinfo", "");
        LenovoGameApi.doPay(activity, appKey, gpr, new BeldelinProxyStubImpl4lenovoPayCallback(outer.stub, activity, appKey, exOrderNo, listener));
    }
}

/*
 * Builds the extras for the 360 pay screen and launches ContainerActivity through Matrix with a
 * pay callback. The extras come from the purchase arguments, the Beldelin order id, the logged-in
 * Beldelin user and the static 360 sid and token. The order callback posts it to the UI thread
 * once the order exists.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

final class BeldelinProxyStubImpl4qihooPayRunnable implements Runnable {
    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // owner.stub.proxy is the stub's proxy, reached through the order callback that created
        // this runnable.
        bundle.putBoolean("screen_orientation", this.owner.stub.proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        // These statics hold whatever the last successful login stored; before any login they are
        // empty strings.
        bundle.putString("access_token", BeldelinProxyStubImpl4qihoo.accessToken);
        bundle.putString("qihoo_user_id", BeldelinProxyStubImpl4qihoo.qihooUserId);
        // amount and rate are sent as decimal strings, so an amount of 600 becomes "600".
        bundle.putString("amount", this.amount + "");
        bundle.putString("rate", this.rate + "");
        bundle.putString("product_name", this.productName);
        // productName fills both product_name and product_id.
        bundle.putString("product_id", this.productName);
        bundle.putString("notify_uri", Beldelin.QIHOO_360_PAYMENT_INTERFACE);
        bundle.putString("app_name", BeldelinUtil.getApplicationName(this.activity));
        // BELDELIN_USER_ENTITY supplies the Beldelin account name and id sent alongside the 360
        // user id.
        bundle.putString("app_user_name", Beldelin.BELDELIN_USER_ENTITY.getUname());
        bundle.putString("app_user_id", Beldelin.BELDELIN_USER_ENTITY.getUserId());
        bundle.putString("app_ext_1", "");
        bundle.putString("app_ext_2", "");
        // The Beldelin order id ties the 360 payment to the order created in purchase.
        bundle.putString("app_order_id", this.orderId);
        bundle.putInt("function_code", 2);
        Intent intent = new Intent(this.activity, ContainerActivity.class);
        intent.putExtras(bundle);
        // The pay callback gets the same order id, activity and listener, so its result is tied to
        // this order.
        Matrix.invokeActivity(this.activity, intent,
                new BeldelinProxyStubImpl4qihooPayCallback(this.owner.stub,
                        this.orderId, this.activity, this.listener));
    }

    private BeldelinProxyStubImpl4qihooOrderCallback owner;
    private final Activity activity;
    private final int amount;
    private final String productName;
    private final String orderId;
    private final int rate;
    private final Beldelin.PurchaseDialogListener listener;

    BeldelinProxyStubImpl4qihooPayRunnable(BeldelinProxyStubImpl4qihooOrderCallback owner, Activity activity, int amount, String productName, String orderId, int rate, Beldelin.PurchaseDialogListener listener) {
        this.owner = owner;
        this.activity = activity;
        this.amount = amount;
        this.productName = productName;
        this.orderId = orderId;
        this.rate = rate;
        this.listener = listener;
    }
}

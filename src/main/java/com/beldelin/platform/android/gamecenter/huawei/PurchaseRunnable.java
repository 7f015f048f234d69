/*
 * Builds and sends a signed pay request on the UI thread. It formats the amount as a price,
 * collects user and application fields from metadata, and signs six of them with the RSA key held
 * in metadata using HuaweiPayUtil.getSignData and Rsa.sign. The full parameter map, including the
 * signature, goes to startPay with a PayResultHandler that reports the outcome.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class PurchaseRunnable implements Runnable {
    private final int amount;
    private final Activity activity;
    private final String productName;
    private final String orderId;
    private OrderCallback outer;
    private final Beldelin.PurchaseDialogListener listener;

    PurchaseRunnable(OrderCallback orderCallback, int amount, Activity activity, String productName, String orderId, Beldelin.PurchaseDialogListener listener) {
        this.outer = orderCallback;
        this.amount = amount;
        this.activity = activity;
        this.productName = productName;
        this.orderId = orderId;
        this.listener = listener;
    }

    @Override public final void run() {
        // Divides amount by 100 and keeps two decimals; for example 199 gives "1.99" and 5 gives
        // "0.05". Locale.CHINA keeps the decimal separator a dot on any device locale.
        String price = String.format(Locale.CHINA, "%.2f", (float) amount / 100);
        // userID is read with getString, while userName and applicationID go through
        // String.valueOf, which turns a missing key into the text "null".
        String userID = outer.stub.beldelinProxy.getMetaData().getString("Beldelin.huawei.userID");
        String userName = String.valueOf(outer.stub.beldelinProxy.getMetaData().get("Beldelin.huawei.userName"));
        String applicationID = String.valueOf(outer.stub.beldelinProxy.getMetaData().get("Beldelin.huawei.applicationID"));
        // The six signed keys reuse the same variables that fill param below; if one map changes
        // and the other does not, the signature covers values different from the ones sent.
        Map<String, String> signParams = new HashMap<String, String>();
        signParams.put("userID", userID);
        signParams.put("applicationID", applicationID);
        signParams.put("amount", price);
        signParams.put("productName", productName);
        signParams.put("productDesc", productName);
        signParams.put("requestId", orderId);

        String sign = Rsa.sign(HuaweiPayUtil.getSignData(signParams), outer.stub.beldelinProxy.getMetaData().getString("Beldelin.huawei.RSA_PRIVATE"));

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("amount", price);
        param.put("productName", productName);
        param.put("requestId", orderId);
        param.put("productDesc", productName);
        param.put("userName", userName);
        param.put("applicationID", applicationID);
        param.put("userID", userID);
        param.put("sign", sign);
        // The notify address comes from a Beldelin constant, and the environment is fixed to live.
        param.put("notifyUrl", Beldelin.HUAWEI_PAYMENT_INTERFACE);
        param.put("environment", "ENV_LIVE");
        param.put("accessToken", "YOUR_HUAWEI_PAY_ACCESS_TOKEN");
        param.put("showLog", outer.stub.beldelinProxy.getMetaData().getBoolean("Beldelin.huawei.showLog"));
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "parameters : " + param.toString());
        // Because run executes through runOnUiThread, the PayResultHandler created here with the
        // default constructor is bound to the UI thread's looper, so the pay result is handled
        // there.
        outer.stub.huaweiPay.startPay(activity, param, new PayResultHandler(outer.stub, orderId, activity, listener), 1000);
    }
}

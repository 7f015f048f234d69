/*
 * Login, relogin, exit and the pay step each pack options into a Bundle, attach it to an Intent
 * for ContainerActivity and pass it to Matrix.invokeActivity with a different function_code and a
 * callback that receives the result string. Login and relogin results go through parseAuthCode
 * into a Beldelin third-party login, whose register callbacks fill the static qihooUserId and
 * accessToken. Purchase first asks the Beldelin server for an order, and only the order callback
 * opens the pay screen, which reads those static fields.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that routes the Beldelin platform calls (init, login, relogin, purchase, exit) to the
 * Qihoo 360 SDK through Matrix and ContainerActivity. The proxy field is set only in init, so init
 * must run before any login, purchase or exit call.
 */
public class BeldelinProxyStubImpl4qihoo implements BeldelinProxyStub {
    /**
     * Package-private so the callback classes can reach proxy metadata and listeners through
     * stub.proxy.
     */
    BeldelinProxy proxy;
    /**
     * Static, so this field and accessToken below are shared by every instance. The register
     * callbacks write both after a successful Beldelin login and the pay runnable reads them, so a
     * purchase made before any login sends empty strings.
     */
    public static String qihooUserId = "";
    public static String accessToken = "";


    /**
     * onCreate, onResume, onPause, onStop and onRestart only log; onDestroy alone also releases
     * Matrix.
     */
    @Override
    public void onStop(Activity context) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onStop");
    }

    @Override
    public void onRestart(Activity context) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onRestart");
    }

    @Override
    public void onPause(Activity context) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onPause");
    }

    @Override
    public void reLogin(final Activity context, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "logout");
        // Logout is reported as success before the switch screen even opens, so the game drops the
        // old account whatever the switch result turns out to be.
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("success");// 切换设为成功
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        bundle.putBoolean("login_bg_transparent", proxy.getMetaData().getBoolean("Beldelin.qihoo.loginBgTransparent"));
        bundle.putString("response_type", "code");
        // This is the same Bundle as in doLogin except for function_code 14 instead of 1, and the
        // result goes to the switch-account callback.
        bundle.putInt("function_code", 14);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(context, intent, new BeldelinProxyStubImpl4qihooSwitchAccountCallback(this, context, listener));
    }

    @Override
    public void onDestroy(Activity context) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onDestroy");
        // Matrix.destroy pairs with the Matrix.init call made in init.
        Matrix.destroy(context);
    }

    @Override
    public void onCreate(Activity context) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onCreate");
    }

    @Override
    public void init(final Activity context, final Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();

        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "init");
        // Reads the same orientation metadata key that the login, exit and pay Bundles use.
        Matrix.init(context, proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"),
                new IDispatcherCallback() {
                    @Override
                    public void onFinished(String data) {
                        // The data string is ignored, so init always reports code 0.
                        callback.onComplete(0, "finish");
                    }
                });
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    @Override
    public void purchase(final Activity context, final String productName,
                         final int amount, final int rate, String extraInfo, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "purchase:" + productName + "," + amount + "," + rate + "," + extraInfo);
        Beldelin.prepareSingleChannelPurchase(context, extraInfo, listener);

        // The order callback hides this dialog on every getOrder outcome, success or failure.
        BeldelinToastUtil.showProgressDialog(context, "", "加载中……");
        // The order is fetched from the Beldelin server under the "360" channel. The 360 pay screen
        // opens only after an order id comes back.
        Beldelin.getOrder("360", new BeldelinProxyStubImpl4qihooOrderCallback(this, context, listener, amount, productName, rate));
    }

    /**
     * 登录回调使用返回的结果
     */
    static String parseAuthCode(String data) {
        String ret = null;
        // Null or empty data returns null without logging. Example:
        // {"errno":0,"data":{"code":"abc"}} returns abc; errno 1 returns null; a missing data or
        // code key throws JSONException, which is logged and also yields null.
        if (!TextUtils.isEmpty(data)) {
            boolean success = false;
            try {
                JSONObject json = new JSONObject(data);
                int errno = json.getInt("errno");
                if (errno == 0) {
                    JSONObject jsonData = json.getJSONObject("data");
                    if (jsonData != null) {
                        ret = jsonData.getString("code");
                        success = true;
                    }
                }
            } catch (JSONException e) {
                BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", e.getMessage());
            }
            // success is false after a non-zero errno as well as after a parse error, so both
            // cases log the format message.
            if (!success) {
                BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "返回数据格式异常");
            }
        }
        return ret;
    }

    @Override
    public void doLogin(Activity context, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "login");
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        bundle.putBoolean("login_bg_transparent", proxy.getMetaData().getBoolean("Beldelin.qihoo.loginBgTransparent"));
        bundle.putString("response_type", "code");
        bundle.putInt("function_code", 1);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);

        Matrix.invokeActivity(context, intent, new BeldelinProxyStubImpl4qihooLoginCallback(this, context, listener));
    }

    @Override
    public void exit(Activity context, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "exit");
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", proxy.getMetaData().getBoolean("Beldelin.qihoo.isLandScape"));
        // Exit sends only the orientation and function_code 9, without the login keys
        // login_bg_transparent and response_type.
        bundle.putInt("function_code", 9);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(context, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(data);
                    int which = json.getInt("which");
                    // Only a which value of 2 completes the exit; any other value leaves the
                    // callback uncalled.
                    if (which == 2) {
                        callback.onComplete();
                    }
                } catch (JSONException e) {
                    // Data that cannot be read as JSON with a which key also completes the exit.
                    callback.onComplete();
                }
            }
        });

    }

    @Override
    public void onResume(Activity context) {
        BeldelinUtil.logd("KunlunProxyStubImpl4qihoo", "onResume");
    }
}

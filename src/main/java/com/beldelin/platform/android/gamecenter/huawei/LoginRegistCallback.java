/*
 * Ends platform login by hiding the progress dialog, starting the buoy with the stub's initParams
 * when both it and hwBuoy are set, and then passing the result unchanged to the caller's listener.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

final class LoginRegistCallback implements Beldelin.RegistListener {
    private final Activity activity;
    private final Beldelin.LoginListener listener;
    private LoginCallback outer;

    LoginRegistCallback(LoginCallback loginCallback, Activity activity,
                        Beldelin.LoginListener listener) {
        this.outer = loginCallback;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The buoy is started whatever the error code is, because error is not checked before
     * hwBuoy.init.
     */
    @Override public final void onComplete(int error, String msg, BeldelinEntity data) {
        BeldelinToastUtil.hideProgressDialog();
        if (outer.stub.hwBuoy != null && outer.stub.initParams != null) {
            outer.stub.hwBuoy.init(activity, outer.stub.initParams); // 初始化浮标插件
        }
        listener.onComplete(error, msg, data);
    }
}

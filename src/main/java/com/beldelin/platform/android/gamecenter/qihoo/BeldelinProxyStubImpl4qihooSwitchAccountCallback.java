/*
 * Turns the 360 switch-account result into a Beldelin third-party login under the 360 channel. It
 * builds the login JSON from the Matrix app id and the auth code that parseAuthCode extracts.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import android.app.Activity;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the result of the 360 switch-account screen. It does the same auth-code exchange as
 * BeldelinProxyStubImpl4qihooLoginCallback does for a first login.
 */
final class BeldelinProxyStubImpl4qihooSwitchAccountCallback implements IDispatcherCallback {
    /**
     * Passed on through this object so the register callback can reach proxy metadata via
     * owner.stub.
     */
    BeldelinProxyStubImpl4qihoo stub;

    BeldelinProxyStubImpl4qihooSwitchAccountCallback(BeldelinProxyStubImpl4qihoo stub, final Activity activity, final Beldelin.LoginListener listener) {
        this.stub = stub;
        this.activity = activity;
        this.listener = listener;
    }

    private final Activity activity;
    private final Beldelin.LoginListener listener;

    public final void onFinished(String data) {
        // parseAuthCode also returns null for a non-zero errno, so a rejected switch takes the
        // else branch too.
        final String authCode = BeldelinProxyStubImpl4qihoo.parseAuthCode(data);
        if (!TextUtils.isEmpty(authCode)) {
            List<String> list = new ArrayList<String>();
            // Each entry carries the quote-colon-quote between key and value itself; auth code abc
            // gives the entry token":"abc.
            list.add("appid\":\"" + Matrix.getAppId(this.activity));
            list.add("token\":\"" + authCode);
            final String loginJson = BeldelinUtil.listToJson(list);
            // The register callback hides this dialog when thirdPartyLogin answers.
            BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
            Beldelin.thirdPartyLogin(this.activity, loginJson, "360",
                    Beldelin.DEBUG_MODE, new BeldelinProxyStubImpl4qihooSwitchAccountRegistCallback(this, this.listener));

        } else {
            // An empty or unparseable auth code fails with -101, and the Beldelin server is never
            // called.
            this.listener.onComplete(-101, "登录失败", null);
        }
    }
}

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
 * Handles the result of the 360 login screen. It turns the auth code into a Beldelin third-party
 * login.
 */
final class BeldelinProxyStubImpl4qihooLoginCallback implements IDispatcherCallback {

    /**
     * stub is not private because the login regist callback reaches the proxy through owner.stub.
     */
    BeldelinProxyStubImpl4qihoo stub;

    BeldelinProxyStubImpl4qihooLoginCallback(BeldelinProxyStubImpl4qihoo stub, final Activity activity, final Beldelin.LoginListener listener) {
        this.stub = stub;
        this.activity = activity;
        this.listener = listener;
    }

    private final Activity activity;
    private final Beldelin.LoginListener listener;

    /**
     * The listener gets exactly one result: -101 from here, or the server's code from
     * BeldelinProxyStubImpl4qihooLoginRegistCallback.
     */
    public final void onFinished(String data) {
        final String authCode = BeldelinProxyStubImpl4qihoo.parseAuthCode(data);
        if (!TextUtils.isEmpty(authCode)) {
            List<String> list = new ArrayList<String>();
            // Each entry is a key/value fragment with the inner quotes already in place, which
            // listToJson joins into an object such as {"appid":"…","token":"…"}.
            list.add("appid\":\"" + Matrix.getAppId(this.activity));
            list.add("token\":\"" + authCode);
            final String loginJson = BeldelinUtil.listToJson(list);
            // The dialog shown here is hidden by BeldelinProxyStubImpl4qihooLoginRegistCallback on
            // every result code.
            BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
            // The login goes to the Beldelin server under the "360" channel. The regist callback
            // forwards its result to this same listener.
            Beldelin.thirdPartyLogin(this.activity, loginJson, "360",
                    Beldelin.DEBUG_MODE, new BeldelinProxyStubImpl4qihooLoginRegistCallback(this, this.listener));

        } else {
            // A missing auth code covers both a cancelled login and malformed data. Either way the
            // listener gets -101 and the Beldelin server is never called.
            this.listener.onComplete(-101, "登录失败", null);
        }
    }
}

package com.beldelin.platform.android.gamecenter.qihoo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result of the Beldelin third-party login for a first login. On success it stores the
 * 360 sid and access token for later purchases.
 */
final class BeldelinProxyStubImpl4qihooLoginRegistCallback implements Beldelin.RegistListener {
    private BeldelinProxyStubImpl4qihooLoginCallback owner;
    private final Beldelin.LoginListener listener;

    BeldelinProxyStubImpl4qihooLoginRegistCallback(BeldelinProxyStubImpl4qihooLoginCallback owner, Beldelin.LoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinEntity entity) {
        // This hides the dialog that BeldelinProxyStubImpl4qihooLoginCallback showed before the thirdPartyLogin call.
        BeldelinToastUtil.hideProgressDialog();
        // On a non-zero code nothing is stored, so the sid and token from any earlier login
        // remain.
        if (code == 0) {
            // 360登录前置获取部分参数
            JSONObject jsonThirdPartyData;
            try {
                // A JSON error is swallowed, which leaves the earlier user id and token in place
                // while the listener still receives code 0.
                jsonThirdPartyData = BeldelinUtil.parseJson(entity.getThirdPartyData());
                // These static fields are read by every later 360 purchase. A missing sid or
                // access_token becomes an empty string, not an error.
                BeldelinProxyStubImpl4qihoo.qihooUserId = jsonThirdPartyData.optString("sid", "");
                // Each value is also copied into the proxy metadata under a fixed key, next to its
                // static field.
                this.owner.stub.proxy.getMetaData().putString("Beldelin.qihoo.userId", BeldelinProxyStubImpl4qihoo.qihooUserId);
                BeldelinProxyStubImpl4qihoo.accessToken = jsonThirdPartyData.optString("access_token", "");
                this.owner.stub.proxy.getMetaData().putString("Beldelin.qihoo.accessToken", BeldelinProxyStubImpl4qihoo.accessToken);
            } catch (JSONException e) {
            }
        }

        // The listener always hears the server's code, whether or not the third-party data parsed.
        this.listener.onComplete(code, msg, entity);
    }
}

/*
 * On a code 0 reply, reads sid and access_token from the entity's third-party data and stores each
 * one both in the static field and in proxy metadata. It then forwards code, message and entity to
 * the login listener in every case.
 */
package com.beldelin.platform.android.gamecenter.qihoo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works the same as BeldelinProxyStubImpl4qihooLoginRegistCallback, but for the switch-account flow started by reLogin. It stores the sid
 * and access token on success.
 */
final class BeldelinProxyStubImpl4qihooSwitchAccountRegistCallback implements Beldelin.RegistListener {
    private BeldelinProxyStubImpl4qihooSwitchAccountCallback owner;
    private final Beldelin.LoginListener listener;

    BeldelinProxyStubImpl4qihooSwitchAccountRegistCallback(BeldelinProxyStubImpl4qihooSwitchAccountCallback owner, Beldelin.LoginListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onComplete(int code, String msg, BeldelinEntity entity) {

        // Hides the dialog that the switch-account callback showed before thirdPartyLogin.
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
            // 360登录前置获取部分参数
            JSONObject jsonThirdPartyData;
            try {
                jsonThirdPartyData = BeldelinUtil.parseJson(entity.getThirdPartyData());
                // optString yields an empty string for a missing key, so a reply without sid or
                // access_token clears the stored value.
                BeldelinProxyStubImpl4qihoo.qihooUserId = jsonThirdPartyData.optString("sid", "");
                this.owner.stub.proxy.getMetaData().putString("Beldelin.qihoo.userId", BeldelinProxyStubImpl4qihoo.qihooUserId);
                BeldelinProxyStubImpl4qihoo.accessToken = jsonThirdPartyData.optString("access_token", "");
                this.owner.stub.proxy.getMetaData().putString("Beldelin.qihoo.accessToken", BeldelinProxyStubImpl4qihoo.accessToken);
            } catch (JSONException e) {
            }
        }
        // The listener runs after the fields are set, so a purchase started from it sees the new
        // sid and token. If parseJson throws, the old values stay and the listener is still
        // called.
        this.listener.onComplete(code, msg, entity);
    }
}

/*
 * Handles the account SDK's login result. When a usable access token is present, it builds a
 * third-party login payload and passes it to platform login, which continues in
 * LoginRegistCallback; otherwise it reports a cancel, restarts login, or reports failure,
 * depending on loginStatus and metadata.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LoginCallback implements IHwIDCallBack {
    private final Beldelin.LoginListener listener;
    private final Activity activity;
    BeldelinProxyStubImpl4huawei stub;

    LoginCallback(BeldelinProxyStubImpl4huawei stub, Beldelin.LoginListener listener, Activity activity) {
        this.stub = stub;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * A token counts as missing when the map is null, the key is absent, or the value is blank
     * after trimming.
     */
    @Override public final void onUserInfo(HashMap results) {
        if (results == null || results.get("accesstoken") == null
                || ((String) results.get("accesstoken")).trim().length() == 0) {
            // With a loginStatus of "0" the result is -100 (cancelled). With "2" and
            // game_login_btn set to 1, login restarts through Beldelin.doLogin. Anything else,
            // such as status "2" with game_login_btn 0, gives -101.
            String loginStatus = results != null ? String.valueOf(results.get("loginStatus")) : null;
            //用户已经取消登录
            if (results != null && "0".equals(loginStatus)) {
                listener.onComplete(-100, "取消登录", null);
            } else {
                // 判断是否满足直接拉取登陆界面的条件
                int login_btn = stub.beldelinProxy.getMetaData().getInt("game_login_btn");
                if (login_btn == 1 && "2".equals(loginStatus)) {
                    //LoginUI未同意
                    Beldelin.doLogin(activity, listener);
                } else {
                    // 登录失败
                    listener.onComplete(-101, "登录失败", null);
                }
            }
        } else {
            // Builds key-and-value fragments that BeldelinUtil.listToJson joins into the payload
            // sent under the "huawei" channel; the progress dialog opened here is hidden in
            // LoginRegistCallback.
            List<String> fields=new ArrayList<String>();
            fields.add("appid\":\"");
            fields.add("uid\":\""+results.get("userID"));
            fields.add("token\":\""+results.get("accesstoken"));
            String tpi= BeldelinUtil.listToJson(fields);
            BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
            Beldelin.thirdPartyLogin(activity, tpi, "huawei", Beldelin.DEBUG_MODE, new LoginRegistCallback(this, activity, listener));
        }

    }
}

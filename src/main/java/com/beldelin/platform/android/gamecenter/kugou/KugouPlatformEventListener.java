/*
 * Turns KYPlatform events into Beldelin callbacks using the state stored in the kugou stub. Login
 * events 1, 2 and 7 read the current SDK user and send the app id, user name and time to the
 * Beldelin server through thirdPartyLogin. The login callback then closes the progress dialog and
 * notifies the game. Events 5 and 6 report leaving the login or register screen, and event 8
 * reports a finished recharge with the order id set earlier by the params provider.
 */
package com.beldelin.platform.android.gamecenter.kugou;

import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.kuyou.platform.ui.api.KYPlatform;
import com.kuyou.platform.ui.api.OnPlatformEventListener;
import com.kuyou.platform.core.api.entity.User;

import java.util.ArrayList;
import java.util.List;

final class KugouPlatformEventListener implements OnPlatformEventListener {
    private BeldelinProxyStubImpl4kugou stub;

    KugouPlatformEventListener(BeldelinProxyStubImpl4kugou stub) {
        this.stub = stub;
    }

    public final void onEventOccur(int event, Bundle bundle) {
        // 1、2、7: 平台登录后向服务器验证; 8: 充值成功
        switch (event) {
            case 1:
                User u = KYPlatform.getCurrentUser();
                // When there is no current user, the result is reported as -100 without contacting
                // the server.
                if (u == null) {
                    stub.loginListener.onComplete(-100, "登录失败", null);
                    return;
                }
                List<String> l = new ArrayList<String>();
                // Each entry carries a key, an embedded quote-colon-quote separator and the value.
                // For example, an app id of 123 yields appid":"123 before listToJson builds the
                // parameter string.
                l.add("appid\":\"" + stub.proxy.getMetaData().get("Beldelin.kugou.AppId"));
                l.add("uname\":\"" + u.getUserName());
                l.add("time\":\"" + u.getUnixTime());
                String params = BeldelinUtil.listToJson(l);
                // This dialog is shown here and closed by BeldelinProxyStubImpl4kugouLoginCallback
                // once the server answers.
                BeldelinToastUtil.showProgressDialog(stub.mActivity, "", "加载中……");
                Beldelin.thirdPartyLogin(stub.mActivity, params, "kugou", Beldelin.DEBUG_MODE,
                        new BeldelinProxyStubImpl4kugouLoginCallback(stub, stub.loginListener));
                return;
            case 2:
                // Repeats the event 1 steps exactly.
                User u2 = KYPlatform.getCurrentUser();
                if (u2 == null) {
                    stub.loginListener.onComplete(-100, "登录失败", null);
                    return;
                }
                List<String> l2 = new ArrayList<String>();
                l2.add("appid\":\"" + stub.proxy.getMetaData().get("Beldelin.kugou.AppId"));
                l2.add("uname\":\"" + u2.getUserName());
                l2.add("time\":\"" + u2.getUnixTime());
                String params2 = BeldelinUtil.listToJson(l2);
                BeldelinToastUtil.showProgressDialog(stub.mActivity, "", "加载中……");
                Beldelin.thirdPartyLogin(stub.mActivity, params2, "kugou", Beldelin.DEBUG_MODE,
                        new BeldelinProxyStubImpl4kugouLoginCallback(stub, stub.loginListener));
                return;
            case 3:
                BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "ACCOUNT_CHANGED_SUCCESS");
                return;
            case 5:
                // This is skipped when no doLogin or reLogin call has stored a listener yet.
                if (stub.loginListener != null) {
                    stub.loginListener.onComplete(-100, "退出登录界面", null);
                    return;
                }
                return;
            case 6:
                if (stub.loginListener != null) {
                    stub.loginListener.onComplete(-100, "退出注册页面", null);
                    return;
                }
                return;
            case 7:
                // Repeats the event 1 steps exactly.
                User u7 = KYPlatform.getCurrentUser();
                if (u7 == null) {
                    stub.loginListener.onComplete(-100, "登录失败", null);
                    return;
                }
                List<String> l7 = new ArrayList<String>();
                l7.add("appid\":\"" + stub.proxy.getMetaData().get("Beldelin.kugou.AppId"));
                l7.add("uname\":\"" + u7.getUserName());
                l7.add("time\":\"" + u7.getUnixTime());
                String params7 = BeldelinUtil.listToJson(l7);
                BeldelinToastUtil.showProgressDialog(stub.mActivity, "", "加载中……");
                Beldelin.thirdPartyLogin(stub.mActivity, params7, "kugou", Beldelin.DEBUG_MODE,
                        new BeldelinProxyStubImpl4kugouLoginCallback(stub, stub.loginListener));
                return;
            case 8:
                // The game-wide purchase listener gets the order id from createNewOrderId, and the
                // dialog listener passed to purchase is then told 0.
                if (stub.proxy.purchaseListener != null)
                    stub.proxy.purchaseListener.onComplete(0, stub.orderId);
                BeldelinToastUtil.showMessage(stub.mActivity, "充值成功");
                stub.purchaseDialogListener.onComplete(0, "kugou onPaymentCompleted");
                return;
            case 9:
                BeldelinToastUtil.showMessage(stub.mActivity, "成功完成积分任务");
                return;
            // Any other event code, including 4, is ignored.
            default:
                return;
        }
    }
}

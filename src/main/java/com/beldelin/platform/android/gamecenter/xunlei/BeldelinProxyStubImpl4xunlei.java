/*
 * Connects the Beldelin platform's init, login, relogin, purchase and activity lifecycle calls to
 * the NiuxMobileGame SDK. Calls go out through the SDK singleton, and results come back through
 * one SdkListener passed in at init. That listener reads the listeners, activity and order id that
 * the outer methods stored in fields. Init must run before the other calls, because it is the only
 * place the proxy field is set. A purchase first fetches a Beldelin order, then opens the SDK
 * charge screen, and it finishes when the charge ends or the activity resumes.
 */
package com.beldelin.platform.android.gamecenter.xunlei;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.xunlei.niux.mobilegame.sdk.constants.LoginResult;
import com.xunlei.niux.mobilegame.sdk.listener.NiuxMobileGameListener;
import com.xunlei.niux.mobilegame.sdk.platform.NiuxMobileGame;
import com.xunlei.niux.mobilegame.sdk.vo.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter between the Beldelin platform calls and the Xunlei Niux mobile game SDK; SDK results come
 * back through SdkListener, which reports to the listeners stored here.
 */
public class BeldelinProxyStubImpl4xunlei implements BeldelinProxyStub {
    private static final String log_tag = "KunlunProxyStubImpl4xunlei";

    /**
     * Order id parsed from the Beldelin order response. It is put into the charge's extra info and
     * reported to the proxy's purchase listener when the charge finishes.
     */
    String orderId;
    Beldelin.PurchaseDialogListener purchaseListener;
    private Beldelin.LoginListener loginListener;
    private Beldelin.initCallback initListener;
    /**
     * The latest activity from init, login, relogin or a purchase. SdkListener uses it for toasts,
     * logout and finishing the activity on init failure.
     */
    Activity mActivity;

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(log_tag, "login");
        this.mActivity = activity;
        this.loginListener = listener;
        NiuxMobileGame.getInstance().login(activity);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd(log_tag, "exit");
        // No exit dialog is shown here, so the caller is told to handle exit itself.
        callback.onNodialog();
    }

    @Override
    public void init(Activity activity, Beldelin.initCallback listener) {
        // Every later use of proxy, including in SdkListener callbacks, depends on this
        // assignment, so init has to run first.
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd(log_tag, "init");
        this.mActivity = activity;
        initListener = listener;
        String gameID = String.valueOf(proxy.getMetaData().get("Beldelin.xunlei.gameID"));
        String gameName = String.valueOf(proxy.getMetaData().get("Beldelin.xunlei.gameName"));
        String channelID = String.valueOf(proxy.getMetaData().get("Beldelin.xunlei.channelID"));
        String appKey = String.valueOf(proxy.getMetaData().get("Beldelin.xunlei.appKey"));
        // The exchange rate is read as an int and widened to the double the SDK expects.
        double exCh = proxy.getMetaData().getInt("Beldelin.xunlei.exchangeRate");
        String exU = String.valueOf(proxy.getMetaData().get("Beldelin.xunlei.exchangeUnit"));

        // All SDK results for init, login, logout and charge arrive on this one SdkListener
        // instance.
        NiuxMobileGame.getInstance().initMobileGame(gameID, gameName, exCh, exU, channelID, appKey, new SdkListener(), activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd(log_tag, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data="
                + data);
    }

    @Override
    public void onCreate(Activity activity) {
        BeldelinUtil.logd(log_tag, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd(log_tag, "onDestroy");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd(log_tag, "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd(log_tag, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd(log_tag, "onResume");
        // The paying flag is still set when the activity comes back from the SDK charge screen, so
        // the purchase is closed here with code 0. The flag is cleared first so a later resume
        // does not report again.
        if (paying) {
            BeldelinUtil.logd(log_tag, "充值返回");
            paying = false;
            if (purchaseListener != null) {
                purchaseListener.onComplete(0,
                        "充值关闭");
            }
        }

        // The floating view is created on every resume and destroyed in onStop, so it exists only
        // while the activity is in the foreground.
        NiuxMobileGame.getInstance().createFloatView(activity);
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd(log_tag, "onStop");

        NiuxMobileGame.getInstance().destoryFloatView(activity);
    }

    /**
     * Set just before the charge screen opens. It is cleared by onResume or onChargeFinish,
     * whichever runs.
     */
    boolean paying = false;

    @Override
    public void purchase(final Activity activity, String productId,
                         final int amount, int playerLevel, String payload,
                         final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd(log_tag, "purchase:" + productId + "," + amount + ","
                + playerLevel + "," + payload);

        Beldelin.prepareSingleChannelPurchase(activity, payload, listener);

        String uName = Beldelin.BELDELIN_USER_ENTITY == null ? ""
                : Beldelin.BELDELIN_USER_ENTITY.getUserId();

        // Takes the customer id of the SDK's current login user, so this assumes an SDK login has
        // completed.
        String ssoId = NiuxMobileGame.getInstance().getLoginUser().getCustomerId();
        String rid = proxy.roleInfo.getString("roleid", uName);
        String rName = proxy.roleInfo.getString("nickname", uName);
        String lv = proxy.roleInfo.getString("level", "");
        List<String> list = new ArrayList<String>();
        // Each entry is the key, then a quote-colon-quote separator, then the value, so the joined
        // list reads as key/value pairs.
        list.add("user\":\"" + ssoId);
        // Role id, name and level are packed into one "___"-separated value; id and name fall back
        // to the Beldelin user id when no role is stored.
        list.add("roleInfo\":\"" + rid+"___"+rName+"___"+lv);
        // The extra order data is stored in a static field that Beldelin.getOrder can pick up.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // The Beldelin server creates the order first. The SDK charge starts only after an order
        // id comes back.
        Beldelin.getOrder("xunlei", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int resultCode, String resultMessage, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (resultCode == 0) {
                    String o = data.getData();
                    try {
                        JSONObject obj = BeldelinUtil.parseJson(o);
                        BeldelinProxyStubImpl4xunlei.this.orderId = obj.getString("order_id");
                        // The SDK charge screen is opened through runOnUiThread, whatever thread
                        // delivers the order response.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity = activity;
                                purchaseListener = listener;

                                // The amount is divided by 100 with integer division, so 650
                                // becomes 6 and the remainder is dropped.
                                int money=amount/100;
                                // For example, order "A1" with product "p" gives "A1___p".
                                String extInfo = BeldelinProxyStubImpl4xunlei.this.orderId + "___" + Beldelin.PRODUCT_ID;
                                // Unlike the order data above, this role id falls back to an empty
                                // string rather than the user id.
                                String rid = proxy.roleInfo.getString("roleid", "");
                                paying = true;
                                NiuxMobileGame.getInstance().chargeCenter(activity, rid, Beldelin.SERVER_ID, money, extInfo);
                            }
                        });
                    } catch (JSONException e) {
                        // A response whose data lacks order_id or is not valid JSON is reported as
                        // code -1 and no charge starts.
                        BeldelinToastUtil.showMessage(activity,
                                "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, resultMessage);
                    // On an order failure the server's own code and message are passed to the
                    // caller unchanged.
                    listener.onComplete(resultCode, resultMessage);
                }
            }
        });
    }

    BeldelinProxy proxy;


    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd(log_tag, "relogin");
        this.mActivity = activity;
        this.loginListener = listener;
        // The result of the user switch arrives through onLoginFinish and goes to the listener
        // just stored.
        NiuxMobileGame.getInstance().changeUser(activity);
    }


    /**
     * Callbacks arrive without the activity or listeners as arguments, so they read the outer
     * instance's fields.
     */
    private final class SdkListener extends NiuxMobileGameListener {
        @Override
        public void onSDKInitialized(int result) {
            super.onSDKInitialized(result);
            BeldelinUtil.logd(log_tag, "result = " + result);
            // The SDK waiting indicator is hidden before the result is handled.
            NiuxMobileGame.getInstance().hideWaiting();
            // 200 completes init. 300, 404 and 500 show a failure toast and close the activity.
            // Any other code gets no response beyond the log line.
            switch (result) {
                case 200:
                    if (initListener != null) {
                        initListener.onComplete(0, "finish");
                    }
                    break;
                case 300:
                case 404:
                case 500:
                    BeldelinToastUtil.showMessage(mActivity, "初始化失败");
                    mActivity.finish();
                    break;
            }
        }

        // 返回登录数据
        @Override
        public void onLoginFinish(int resultCode, final User user) {
            super.onLoginFinish(resultCode, user);
            // A result of 0 is a successful SDK login. Its customer id and key are sent to the
            // Beldelin server as uid and token, together with the configured game id.
            if (resultCode == 0) {
                List<String> fields = new ArrayList<String>();
                fields.add("appid\":\"" + proxy.getMetaData().get("Beldelin.xunlei.gameID"));
                fields.add("uid\":\"" + user.getCustomerId());
                fields.add("token\":\"" + user.getCustomerKey());
                String param = BeldelinUtil.listToJson(fields);
                BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
                Beldelin.thirdPartyLogin(mActivity, param, "xunlei", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity entity) {
                        BeldelinToastUtil.hideProgressDialog();
                        // When the Beldelin server rejects the login, the SDK session is logged out
                        // so that the two sides do not stay out of step. The result is still
                        // passed on.
                        if (code != 0) {
                            NiuxMobileGame.getInstance().logout(mActivity);
                        }
                        if (loginListener != null) {
                            loginListener.onComplete(code, msg, entity);
                        }
                    }
                });
            } else {
                if (loginListener != null) {
                    // An SDK login failure reaches the caller as -100, with the SDK's own message
                    // for the original code.
                    loginListener.onComplete(-100,
                            LoginResult.getResultMessage(resultCode), null);
                }
            }
        }

        @Override
        public void onLogout() {
            super.onLogout();

            // The logout listener is told only when the SDK confirms that no user is still logged
            // in.
            if (!NiuxMobileGame.getInstance().isLogin()) {
                if (proxy.logoutListener != null) {
                    proxy.logoutListener.onLogout("success");
                }
            }
        }

        @Override
        public void onAcitvityFinish() {
            super.onAcitvityFinish();
            BeldelinUtil.logd(log_tag, "退出SDK界面");

        }

        public void onChargeStart(int arg0, String arg1, String arg2) {
            super.onChargeStart(arg0, arg1, arg2);
            BeldelinUtil.logd(log_tag, "充值开始");
        }

        @Override
        public void onChargeFinish(int arg0, String arg1, String arg2) {
            super.onChargeFinish(arg0, arg1, arg2);
            BeldelinUtil.logd(log_tag, "充值关闭");
            // The proxy-wide purchase listener receives the order id as its message. The listener
            // from purchase receives a fixed text. Both get code 0.
            if (proxy.purchaseListener != null) {
                proxy.purchaseListener.onComplete(0,
                        orderId);
            }
            // Clearing the flag here means the next onResume will not report this purchase a
            // second time.
            paying=false;
            if (purchaseListener != null) {
                purchaseListener.onComplete(0,
                        "充值结束");
            }
        }
    }

}

/*
 * Connects the Beldelin platform's stub interface to the UC game SDK singleton. init reads the cp,
 * game and server ids and a debug flag from the shared proxy's metadata and starts the SDK. Once
 * the SDK answers, init registers a logout listener that removes the floating button and notifies
 * proxy.logoutListener. doLogin turns a UC session id into a third-party login with the Beldelin
 * backend and then shows the floating button; reLogin logs out first and then runs doLogin.
 * purchase fetches a server order id and opens UC payment carrying it, while the lifecycle hooks
 * only log, apart from onDestroy.
 */
package com.beldelin.platform.android.gamecenter.uc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that routes the Beldelin platform calls (init, login, purchase, exit, lifecycle) to the UC
 * game SDK singleton. It keeps no state of its own beyond the shared proxy, which init must set
 * before any other method runs.
 */
public class BeldelinProxyStubImpl4uc implements BeldelinProxyStub {

    /**
     * Shared BeldelinProxy singleton, assigned only in init. Every other method reads metadata,
     * listeners or role info through it, so init must run before any of them.
     */
    BeldelinProxy proxy;

    public BeldelinProxyStubImpl4uc() {
    }

    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();

        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "init");

        // The three ids come from integer metadata entries. The server id read here is read again
        // in purchase for each payment.
        GameParamInfo gameParamInfo = new GameParamInfo();
        gameParamInfo.setCpId(proxy.getMetaData().getInt("Beldelin.uc.cpId"));
        gameParamInfo.setGameId(proxy.getMetaData().getInt("Beldelin.uc.gameId"));
        gameParamInfo.setServerId(proxy.getMetaData().getInt("Beldelin.uc.serverId"));

        // One flag drives two SDK settings: the log level (DEBUG when true, ERROR when false) and
        // the SDK's own debug argument.
        boolean isDebug = proxy.getMetaData().getBoolean("Beldelin.uc.isDebug");

        UCLogLevel level = isDebug ? UCLogLevel.DEBUG : UCLogLevel.ERROR;

        try {
            // The game's init callback fires from inside the SDK callback, so it can arrive after
            // init has returned. Only a listener-null exception is reported at once, as -1.
            UCGameSDK.defaultSDK().initSDK(activity, level, isDebug, gameParamInfo, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    // The SDK's code reaches the game as it is: 0 is success, any other a failed init.
                    callback.onComplete(code, code == 0 ? "success" : msg);
                    // Forward SDK-side logouts to the game's logout listener
                    try {
                        // The logout listener is registered on every init callback, whatever the
                        // code, so SDK logouts are forwarded even after a failed init.
                        UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                            @Override
                            public void callback(int code, String msg) {
                                UCGameSDK.defaultSDK().destoryFloatButton(activity);
                                // proxy.logoutListener is optional; with none set, an SDK logout
                                // only removes the floating button.
                                if (proxy.logoutListener != null) {
                                    proxy.logoutListener.onLogout(msg);
                                }
                            }
                        });
                    } catch (UCCallbackListenerNullException e) {
                        // A failure to register the logout listener is only logged, because the
                        // game has already received the init result.
                        Log.e("KunlunProxyStubImpl4uc", "createFloatButton error:" + e.getMessage());
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            callback.onComplete(-1, "error:" + e.getMessage());
        }
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "logout");

        try {
            // Logs out of UC, then calls showFloatButton with false, where doLogin passes true
            // once login succeeds.
            UCGameSDK.defaultSDK().logout();
            UCGameSDK.defaultSDK().showFloatButton(activity, 0, 0, false);
        } catch (UCCallbackListenerNullException e) {
            // If logout throws, the game's logout listener gets "error", yet the flow still goes
            // on to doLogin.
            if (proxy.logoutListener != null) {
                proxy.logoutListener.onLogout("error");
            }
        }
        doLogin(activity, listener);
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "login");

        try {
            UCGameSDK.defaultSDK().login(activity, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {

                    // Only code 0 is treated as a UC login. The session id read from the SDK
                    // becomes the token sent to the Beldelin backend.
                    if (code == 0) {
                        String token = UCGameSDK.defaultSDK().getSid();

                        List<String> entityList = new ArrayList<String>();
                        // Each entry holds a key, a quote-colon-quote and the raw value, for
                        // BeldelinUtil.listToJson to turn into JSON. A game id of 123 gives the
                        // entry appid":"123.
                        entityList.add("appid\":\"" + proxy.getMetaData().getInt("Beldelin.uc.gameId"));
                        entityList.add("token\":\"" + token);
                        String data = BeldelinUtil.listToJson(entityList);
                        // The progress dialog stays up until the backend answers and is hidden at
                        // the start of that callback, whether the login succeeded or failed.
                        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                        Beldelin.thirdPartyLogin(activity, data, "uc", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
                            @Override
                            public void onComplete(int errorCode, String message, BeldelinEntity entity) {
                                BeldelinToastUtil.hideProgressDialog();
                                // The game gets the backend result first, and the floating button
                                // is then created for any result, including a non-zero error code.
                                listener.onComplete(errorCode, message, entity);
                                // Creating and showing the floating button is posted to the
                                // activity's UI thread instead of running in the backend callback.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Create the floating button and show it at the origin
                                            UCGameSDK.defaultSDK().createFloatButton(activity,
                                                    new UCCallbackListener<String>() {

                                                        @Override
                                                        public void callback(int statuscode, String data) {
                                                        }
                                                    });

                                            UCGameSDK.defaultSDK().showFloatButton(activity, 0, 0, true);
                                        } catch (UCCallbackListenerNullException e) {
                                            Log.e("KunlunProxyStubImpl4uc", "createFloatButton error:" + e.getMessage());
                                        } catch (UCFloatButtonCreateException e) {
                                            Log.e("KunlunProxyStubImpl4uc", "createFloatButton error:" + e.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    } else if (UCGameSDK.defaultSDK().getSid() == null || UCGameSDK.defaultSDK().getSid().equals("")) {
                        // A non-zero code with no session id reports -103 with no entity. A
                        // non-zero code while a session id still exists gives the listener no
                        // callback.
                        listener.onComplete(-103, "取消登录", null);

                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            // A listener-null exception from login reports -104, with the exception message
            // appended.
            listener.onComplete(-104, "登录错误：" + e.getMessage(), null);
        }

    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "exit");
        UCGameSDK.defaultSDK().exitSDK(activity, new UCCallbackListener<String>() {
            @Override
            public void callback(int code, String msg) {
                // Only SDK code -702 invokes exitCallback; any other code returns without calling
                // it.
                if (-702 == code) {
                    exitCallback.onComplete();
                }
            }
        });
    }

    @Override
    public void purchase(final Activity activity, final String itemId, final int amount, final int quantity, String
            extensions, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "purchase:" + itemId + "," + amount + "," + quantity + "," +
                extensions);
        // The purchase is prepared with the extensions and dialog listener before the order is
        // requested, and the order callback answers that same listener.
        Beldelin.prepareSingleChannelPurchase(activity, extensions, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("uc", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorCode, String message, final BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                if (errorCode == 0) {
                    String data = entity.getData();
                    try {
                        // The backend reply must hold an order_id string. If it is missing or the
                        // data is not JSON, the JSONException path shows a toast and reports -1.
                        final String orderId = BeldelinUtil.parseJson(data).getString("order_id");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // amount is in hundredths of the payment unit; for example 650
                                // becomes 6.5f. Casting before the division keeps the fraction
                                // that integer division would drop.
                                float money = (float) amount / 100;
                                PaymentInfo paymentInfo = new PaymentInfo();
                                paymentInfo.setAllowContinuousPay(true);
                                // The Beldelin order id travels as UC custom info, so the payment
                                // can be matched to its server order.
                                paymentInfo.setCustomInfo(orderId);
                                paymentInfo.setAmount(money);
                                paymentInfo.setServerId(proxy.getMetaData().getInt("Beldelin.uc.serverId"));

                                // Role id, name and grade are added only when the game has set
                                // proxy.roleInfo. Otherwise the payment is sent without them.
                                if (proxy.roleInfo != null) {
                                    paymentInfo.setRoleId(proxy.roleInfo.getString("roleId"));
                                    paymentInfo.setRoleName(proxy.roleInfo.getString("roleName"));
                                    paymentInfo.setGrade(proxy.roleInfo.getString("roleGrade"));
                                }

                                try {
                                    UCGameSDK.defaultSDK().pay(activity, paymentInfo, new UCCallbackListener<OrderInfo>() {
                                        @Override
                                        public void callback(int statuscode, OrderInfo data) {
                                            // Only status 0 reaches the optional
                                            // proxy.purchaseListener, with the order id. The
                                            // dialog listener below gets 0 for any status.
                                            if (statuscode == 0) {
                                                if (proxy.purchaseListener != null) {
                                                    proxy.purchaseListener.onComplete(0, orderId);
                                                }
                                            }
                                            listener.onComplete(0, "uc onPaymentCompleted");
                                        }
                                    });
                                } catch (UCCallbackListenerNullException e) {
                                    // A listener-null exception from pay reports -1 to the dialog
                                    // listener, and purchaseListener is not called.
                                    listener.onComplete(-1, "uc pay error");
                                }
                            }
                        });

                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // A failed order request is shown as a toast and passed on with the backend's
                    // own error code and message.
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(errorCode, message);
                }
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int
            resultCode, Intent data) {
        // Activity results are only logged; none are passed to the UC SDK.
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onActivityResult: requestCode=" + requestCode + ",resultCode=" +
                resultCode + ",data=" + data);
    }


    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onResume");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onDestroy");
        // Removes the UC floating button with the activity; the other lifecycle hooks here only
        // log.
        UCGameSDK.defaultSDK().destoryFloatButton(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onCreate");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4uc", "onPause");
    }

}

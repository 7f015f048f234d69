/*
 * Connects the Beldelin platform's channel interface to the ewan SDK, reached through CwPlatform.
 * init reads the app id, sign key, debug model and packet id from the proxy's metadata and starts
 * the SDK. doLogin opens the ewan login view and passes the returned open id and token to
 * Beldelin.thirdPartyLogin. purchase asks Beldelin for an order, then opens the ewan pay center
 * with it, and exit asks for confirmation before releasing SDK resources. Results return through
 * the listeners passed in and through the proxy's shared logoutListener and purchaseListener. The
 * proxy field is assigned only in init, so init must run before doLogin, reLogin or purchase.
 */
package com.beldelin.platform.android.gamecenter.ewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4ewan implements BeldelinProxyStub {
    /**
     * Platform proxy set in init. Its metadata supplies the ewan settings, and its logoutListener
     * and purchaseListener receive SDK events that no per-call listener covers.
     */
    BeldelinProxy proxy;
    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        proxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "init");

        // String.valueOf turns a missing metadata entry into the text "null", so a missing appId
        // or signkey reaches initSDK as that text instead of failing here.
        String appId = String.valueOf(proxy.getMetaData().get("Beldelin.ewan.appId"));
        String signkey = String.valueOf(proxy.getMetaData().get("Beldelin.ewan.signkey"));
        // A missing key means 1, the same default doLogin reads the key with.
        int debugModel = proxy.getMetaData().getInt("Beldelin.ewan.debugModel", 1);
        String packetId =String.valueOf(proxy.getMetaData().get("Beldelin.ewan.packetid"));
        // The SDK reports one state code. For 100, 101, 102 and any unlisted code, the callback
        // shows a toast and closes the activity, and the init callback is not called.
        CwPlatform.getInstance().initSDK(activity, appId, signkey,debugModel,packetId,new CwCallbackListener() {
            /**
             * 回调值为 int 型
             * <li> 100:网络异常
             * <li> 101:服务器繁忙
             * <li> 102:授权失败
             * <li> 200:初始化成功
             */
            public final void callback(int stateCode){
                switch (stateCode) {
                    case 100:
                        BeldelinToastUtil.showMessage(activity,"网络异常");
                        activity.finish();
                        break;
                    case 101:
                        BeldelinToastUtil.showMessage(activity,"服务器繁忙");
                        activity.finish();
                        break;
                    case 102:
                        BeldelinToastUtil.showMessage(activity,"授权失败");
                        activity.finish();
                        break;
                    case 200:
                        // The logout listener is registered only after a successful init. Whatever
                        // code the SDK passes, it is forwarded to the proxy's logoutListener as
                        // the same "logout" event.
                        CwPlatform.getInstance().setLogoutListener(new CwCallbackListener() {
                            @Override
                            public void callback(int code) {
                                if (proxy.logoutListener != null) {
                                    proxy.logoutListener.onLogout("logout");
                                }
                            }
                        });
                        // runOnUiThread runs the completion on the main thread, whichever thread
                        // delivered the SDK state code.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                callback.onComplete(0, "init finish");
                            }
                        });
                        break;
                    default:
                        BeldelinToastUtil.showMessage(activity,"系统错误");
                        activity.finish();
                        break;
                }
            }
        });
    }

    @Override
    public void doLogin(final Activity activity,final Beldelin.LoginListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "login");
        // Both listeners are set before cwLoginView opens the login UI, so the view's result has a
        // handler from the start.
        CwPlatform.getInstance().setLoginListener(new CwLoginListener() {

            @Override
            public final void callback(CwLogin info) {
                // Each entry holds the key, the quote-colon-quote separator and the value. With
                // appId 123 and open id u9, the list holds appid":"123 and uid":"u9, which
                // listToJson turns into authCode.
                List<String> arr = new ArrayList<String>();
                arr.add("appid\":\"" + proxy.getMetaData().get("Beldelin.ewan.appId"));
                // The debugModel entry is added only when the metadata value is 0. If the key is
                // missing, the default of 1 leaves it out.
                if(proxy.getMetaData().getInt("Beldelin.ewan.debugModel",1) == 0){
                    arr.add("debugModel\":\"true");
                }
                arr.add("uid\":\"" + info.getOpenId());
                arr.add("token\":\"" + info.getToken());
                String authCode = BeldelinUtil.listToJson(arr);

                // The progress dialog stays up until thirdPartyLogin answers. Its result code,
                // message and entity are then passed on unchanged.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, authCode, "ewan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

                    @Override
                    public void onComplete(int resultCode, String msg, BeldelinEntity data) {
                        BeldelinToastUtil.hideProgressDialog();
                        listener.onComplete(resultCode, msg, data);
                    }
                });
            }
        });
        /**
         * 设置取消登录回掉
         */
        CwPlatform.getInstance().setCancelLogListener(new CwCallbackListener() {

            @Override
            public void callback(int code) {
                // 103: 已取消登录
                if(103 == code){
                   listener.onComplete(-101,"取消登陆",null);
                }
            }
        });
        CwPlatform.getInstance().cwLoginView(activity);
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "relogin");
        // The proxy's logout listener is told first, so the game sees the old session end before
        // doLogin opens the login view again.
        if (proxy.logoutListener != null) {
            proxy.logoutListener.onLogout("logout");
        }
        doLogin(activity, listener);
    }

    @Override
    public void purchase(final Activity activity, final String productName, final int priceCents, int quantity, String productId, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "purchase:" + productName + "," + priceCents + "," + quantity + "," + productId);
        Beldelin.prepareSingleChannelPurchase(activity, productId, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // getOrder answers with resultCode 0 and order JSON on success. Any other code is shown as
        // a toast and passed to the listener along with the server message.
        Beldelin.getOrder("ewan", new Beldelin.GetOrderListener() {

            @Override
            public void onComplete(int resultCode, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (resultCode == 0) {
                    String orderJson = data.getData();
                    try {
                        JSONObject jo = BeldelinUtil.parseJson(orderJson);
                        // A missing order_id throws JSONException, which is handled below. The pay
                        // order id adds three underscores and Beldelin.PRODUCT_ID, so order A1 and
                        // product p7 give A1___p7. The same string goes to the pay center and to
                        // purchaseListener.
                        final String payOrderId = jo.getString("order_id") + "___" + Beldelin.PRODUCT_ID;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Integer division drops the cents: 1999 gives 19, and 99 gives 0.
                                int amount =priceCents / 100;
                                 // Beldelin.SERVER_ID has to be decimal text. parseInt throws
                                 // NumberFormatException on anything else, and this code runs
                                 // outside the JSONException handler.
                                 int serverId = Integer.parseInt(Beldelin.SERVER_ID);
                                CwPlatform.getInstance().setPayResultListener(new CwCallbackListener() {

                                    @Override
                                    public void callback(int code) {

                                        // Only code 106 counts as paid and reaches
                                        // purchaseListener with the pay order id. Code 105 and
                                        // every other code only show a toast.
                                        switch (code) {
                                            case 105:
                                                BeldelinToastUtil.showMessage(activity,"取消充值");
                                                break;
                                            case 106:
                                                BeldelinToastUtil.showMessage(activity,"完成充值");
                                                if(proxy.purchaseListener != null){
                                                    proxy.purchaseListener.onComplete(0, payOrderId);
                                                }
                                                break;
                                            default:
                                                BeldelinToastUtil.showMessage(activity,"充值关闭");
                                                break;
                                        }
                                        // The purchase dialog listener gets 0 for every code,
                                        // cancelled or not, so a completed payment is signalled
                                        // only through purchaseListener.
                                        listener.onComplete(0, "ewan pay close");
                                    }
                                });
                                CwPlatform.getInstance().enterPayCenterView(activity, serverId, payOrderId, amount, productName);
                            }
                        });

                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(resultCode, msg);
                }

            }
        });
    }

    /**
     * This hook and the others below, through onDestroy, only log. Nothing is forwarded to
     * CwPlatform.
     */
    @Override
    public void onCreate(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onStop");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onResume");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onDestroy");
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "exit");
        // 创建退出对话框
        AlertDialog exitDialog = new AlertDialog.Builder(activity)
        .setTitle("您确定要退出游戏吗？")
        .setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
        .setPositiveButton(Beldelin.NOTICE_LANAGE_2,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                        int which) {
                    // The exit callback fires only after releaseRes reports back, whatever code it
                    // passes.
                    CwPlatform.getInstance().releaseRes(activity, new CwCallbackListener(){
                        @Override
                        public void callback(int code) {
                            callback.onComplete();
                        }
                    });
                }
            }).create();
            exitDialog.show();
    }
}

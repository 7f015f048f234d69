/*
 * Connects the BeldelinProxyStub calls to three plugins loaded through MicroKernelFramework:
 * hwIDOpenSDK for accounts, HuaweiPaySDK for payment and BuoyOpenSDK for the floating window. init
 * starts the kernel and fetches each plugin's service: it checks the plugin, queries the service
 * list, loads the plugin if the list is empty and then takes the first entry; it finishes by
 * building InitParams from metadata. doLogin and reLogin pass control to hwIDSdk through
 * LoginCallback, and purchase asks the platform for an order and continues in OrderCallback. The
 * helper classes read this object's package-visible fields (beldelinProxy, hwBuoy, initParams,
 * huaweiPay, mActivity), so init must succeed before login or purchase is called. The lifecycle
 * hooks show or hide the buoy, and onDestroy releases the plugins.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.gamebox.buoy.sdk.IBuoyCallBack;
import com.huawei.gamebox.buoy.sdk.IBuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.List;

public class BeldelinProxyStubImpl4huawei implements BeldelinProxyStub {

    /**
     * Holds the latest activity passed to init, purchase, doLogin or reLogin; BuoyCallback shows
     * the small window over it.
     */
    Activity mActivity;
    BeldelinProxy beldelinProxy;
    /**
     * Set in init and cleared in onDestroy; after onDestroy nothing restarts it except another
     * init.
     */
    private MicroKernelFramework microKernel = null;
    private IHwIDOpenSDK hwIDSdk = null;
    IHuaweiPay huaweiPay = null;
    /**
     * Used for checkSinglePlugin, getService and loadPlugin, but the pay interface itself is read
     * from the plugin context under the separate service name "HuaweiPayApk".
     */
    private String huaweiPayPlugin = "HuaweiPaySDK";
    /**
     * May stay null when the buoy plugin cannot be obtained; each use in these classes checks it
     * for null first, so a missing buoy never stops init.
     */
    public IBuoyOpenSDK hwBuoy;
    /**
     * Built as the last step of init; LoginRegistCallback passes it to hwBuoy.init once platform
     * login completes.
     */
    InitParams initParams;
    /**
     * Created with the object, so it already exists when init hands it to InitParams.
     */
    private IBuoyCallBack buoyCallBack = new BuoyCallback(this);

    @Override
    public void init(final Activity activity, final Beldelin.initCallback cb) {
        // Must be assigned first, because the metadata reads below and every helper callback go
        // through it.
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "init");
        mActivity = activity;

        try {
            microKernel = MicroKernelFramework.getInstance(activity);
            microKernel.start();

            // The plugin is checked before its service is queried, and the same check-then-query
            // order is repeated for the pay and buoy plugins.
            microKernel.checkSinglePlugin("hwIDOpenSDK", new UpdateNotifierHandler(activity, microKernel));

            List services = microKernel.getService("hwIDOpenSDK");
            if (services != null) {
                BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "get hwIDOpenSDK services size:" + services.size());
            } else {
                BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "get empty hwIDOpenSDK services");
            }

            // The plugin is loaded only when the first query gives null or an empty list, and then
            // it is queried again; for example, an empty list leads to loadPlugin and a second
            // getService.
            if (services == null || services.size() == 0) {
                BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "begin to load hwIDOpenSDK");
                microKernel.loadPlugin("hwIDOpenSDK");
                services = microKernel.getService("hwIDOpenSDK");
            }
            if (services != null && !services.isEmpty()) {
                hwIDSdk = (IHwIDOpenSDK) services.get(0);
            }
            // A missing account service is fatal: the code shows a toast, finishes the activity
            // and returns without calling cb, so the init callback is never invoked.
            if (hwIDSdk == null) {
                Log.e("KunlunProxyStubImpl4huawei", "no hwIDOpenSDK find!!");
                BeldelinToastUtil.showMessage(activity, "初始化失败！");
                activity.finish();
                return;
            }

            microKernel.checkSinglePlugin(huaweiPayPlugin, new UpdateNotifierHandler(activity, microKernel));
            List huaweipays = microKernel.getService(huaweiPayPlugin);
            if (huaweipays != null) {
                BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "get " + huaweiPayPlugin + " services size:" + huaweipays.size());
            } else {
                BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "get empty " + huaweiPayPlugin + " services");
            }
            // Unlike the account plugin, the pay service list is not queried again after loading;
            // the interface is taken from the first "HuaweiPayApk" entry of the plugin context.
            if (huaweipays == null || huaweipays.size() == 0) {
                Log.e("KunlunProxyStubImpl4huawei", "begin to load " + huaweiPayPlugin);
                microKernel.loadPlugin(huaweiPayPlugin);
            }
            Object huaweipay = microKernel.getPluginContext().getService("HuaweiPayApk").get(0);
            if (huaweipay == null) {
                Log.e("KunlunProxyStubImpl4huawei", "no huaweipay  interface HuaweiPayApk");
                BeldelinToastUtil.showMessage(activity, "初始化失败！");
                activity.finish();
                return;
            }
            huaweiPay = (IHuaweiPay) huaweipay;

            // The buoy is optional: if it cannot be obtained, the code only logs and init carries
            // on.
            if (microKernel != null) { // 获取悬浮球插件
                microKernel.checkSinglePlugin("BuoyOpenSDK",
                        new UpdateNotifierHandler(activity, microKernel));
                Object buoySdk1 = microKernel.getService("BuoyOpenSDK");
                // Here getService is held as an Object, so every size check and element access
                // casts it to List.
                if (buoySdk1 == null || ((List) buoySdk1).size() == 0) {
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "第一次getService为空，并开始loadPlugin：BuoyOpenSDK");
                    microKernel.loadPlugin("BuoyOpenSDK");
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "loadPlugin结束： BuoyOpenSDK");
                    buoySdk1 = microKernel.getService("BuoyOpenSDK");
                } else {
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "BuoyOpenSDK " + "第一次getService不为空，services size=" + ((List) buoySdk1).size());
                }

                if (buoySdk1 != null && !((List) buoySdk1).isEmpty()) { // 确保不为空
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "BuoyOpenSDK " + "第二次getService不为空:" + ((List) buoySdk1).get(0));
                    hwBuoy = (IBuoyOpenSDK) ((List) buoySdk1).get(0);
                } else {
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "BuoyOpenSDK " + "第二次getService为空");
                }

                if (hwBuoy == null) {
                    // 拉不起插件
                    BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "获取插件为空 :  BuoyOpenSDK");
                }
            }

            // String.valueOf turns a missing applicationID into the text "null", while cpID and
            // the buoy key become real nulls when their keys are absent.
            String appID = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.applicationID"));

            String cpID = beldelinProxy.getMetaData().containsKey("Beldelin.huawei.cpId") ? String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.cpId")) : null;
            String buoyPrivateKey = beldelinProxy.getMetaData().containsKey("Beldelin.huawei.BUOY_PRIVATEKEY") ? String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.BUOY_PRIVATEKEY")) : null;

            initParams = new InitParams(appID, cpID, buoyPrivateKey, buoyCallBack);

            // Code 0 is reported only after all three plugins are handled; any exception thrown
            // along the way goes to the catch below, which takes the same toast-and-finish path
            // without calling cb.
            cb.onComplete(0, "finish");
        } catch (Exception e) {
            Log.e("KunlunProxyStubImpl4huawei", e.toString());
            BeldelinToastUtil.showMessage(activity, "初始化失败！");
            activity.finish();
        }
    }


    /**
     * Shows a progress dialog and requests an order on the "huawei" channel; OrderCallback hides
     * the dialog and carries amount and productName forward to the pay request.
     */
    @Override
    public void purchase(final Activity activity, final String productName, final int amount,
                         final int count, String cpOrder,
                         final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "purchase:" + productName + ","
                + amount + "," + count + "," + cpOrder);
        mActivity = activity;
        Beldelin.prepareSingleChannelPurchase(activity,
                cpOrder, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("huawei", new OrderCallback(this, activity, listener, amount, productName));
    }

    /**
     * The login proxy must be registered with LoginCallback before login is called so the result
     * reaches it; this relies on init having set hwIDSdk and beldelinProxy.
     */
    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "login");
        this.mActivity = activity;
        String applicationID = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.applicationID"));
        hwIDSdk.setLoginProxy(activity, applicationID, new LoginCallback(this, listener, activity), new Bundle());
        hwIDSdk.login(new Bundle());
    }


    /**
     * Tells the proxy's logout listener, if one is set, that logout succeeded, then starts a fresh
     * login.
     */
    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "relogin");
        this.mActivity = activity;
        // 重新登录华为
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }


    /**
     * Hides the small buoy window, then tells the caller that no exit dialog will be shown.
     */
    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "exit");
        if (hwBuoy != null) {
            hwBuoy.hideSmallWindow(activity);
        }
        callback.onNodialog();
    }


    /**
     * Hides both buoy windows; onResume brings back only the small one.
     */
    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onPause");
        if (hwBuoy != null) {
            hwBuoy.hideSmallWindow(activity);
            hwBuoy.hideBigWindow(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onResume");
        if (hwBuoy != null) {
            hwBuoy.showSamllWindow(activity);
        }
    }

    /**
     * Releases and nulls both plugins; after this, doLogin has no hwIDSdk until init runs again.
     */
    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onDestroy");
        if (hwIDSdk != null) {
            hwIDSdk.releaseResouce();
            hwIDSdk = null;
        }
        if (hwBuoy != null) {
            hwBuoy.destroy(activity);
            hwBuoy = null;
        }
        microKernel = null;
    }

    /**
     * This hook and the ones below only log.
     */
    @Override
    public void onCreate(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onCreate");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onRestart");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4huawei", "onStop");
    }
}

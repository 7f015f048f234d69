package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import com.beldelin.platform.android.floatbutton.Configs;
import com.beldelin.platform.android.tstorev13.TStoreIAP;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin {
    private static String inheritUrl;
    private static String lang = "";
    public static String SERVICE_LOCATION = "";
    public static String PRODUCT_ID = "";
    public static String SERVER_ID = "";
    protected static String UNION_ID = "";
    protected static String UNION_S_ID = "";
    public static String AC_ID = "";
    public static String PLATFORM_DOMAIN = "";
    private static String facebookLoginUrl = "";
    private static String thirdPartyLoginUrl = "";
    private static String tStorePurchaseUrl = "";
    private static String taiwanMobilePaymentInterface = "";
    public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
    public static String PAY_PARTENERS_ORDER_ID = "";
    public static String PAY_ORDER_EXT = "";

    public static PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
    public static boolean DEBUG_MODE = false;
    public static String THIRD_PARTY_INFO_DATA = "";

    public static void setInherit(final Context context, String userId,
                                  String pass, final RequestDataListener listener) {
        if (BELDELIN_USER_ENTITY == null
                || "".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
            listener.onComplete(-100, "User not login", null);
        } else {
            Bundle params = new Bundle();
            params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
            params.putString("pass", BeldelinUtil.md5(userId));
            params.putString("rpass", BeldelinUtil.md5(pass));
            params.putString("pid", PRODUCT_ID);
            asyncRequest(inheritUrl, params, "POST", new RequestListener() {
                @Override
                public final void onIOException(IOException e) {
                    listener.onComplete(-2, e.getMessage(), null);
                }

                @Override
                public final void onMalformedURLException(
                        MalformedURLException e) {
                    listener.onComplete(-4, e.getMessage(), null);
                }

                @Override
                public final void onFileNotFoundException(
                        FileNotFoundException e) {
                    listener.onComplete(-3, e.getMessage(), null);
                }

                @Override
                public final void onComplete(String response) {
                    BeldelinDataEntity entity = new BeldelinDataEntity(response);
                    int retcode = entity.getRetCode();
                    String retmsg = entity.getRetMsg();
                    listener.onComplete(retcode, retmsg, entity);
                }
            });
        }
    }

    public static void setLang(String lang) {
        Beldelin.lang = lang;
    }

    public static void setPartenersOrderId(String pid) {
        PAY_PARTENERS_ORDER_ID = pid;
    }

    public static void setPurchaseSuccessListener(PurchaseListener listener) {
        BELDELIN_PURCHASE_SUCCESS_LISTENER = listener;
    }

    public static void showAd(final Context context, final String... adUrls) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeldelinAdView.getInstance().showStartAd(context, adUrls);
            }
        });
    }

    public static void showFloatButton(Context mContext) {
        Class<?> c = null;
        boolean config = false;

        if (mContext == null)
            return;

        try {
            c = Class
                    .forName("com.beldelin.platform.android.floatbutton.BackgroundService");
            config = Configs.init(SERVICE_LOCATION);
        } catch (Exception e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "floatbutton not available");
            config = false;
        }
        if (c == null || !config || mContext == null)
            return;
        Intent intent = null;
        if (c != null && mContext != null) {
            try {
                intent = new Intent(mContext, c);
                PackageManager packageManager = mContext.getPackageManager();
                final List<ResolveInfo> list = packageManager
                        .queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
                int result = list.size();
                if (result > 0) {
                    mContext.startService(intent);
                    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":startService:" + intent);
                }
            } catch (Exception e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
                        "floatbutton.BackgroundService not available");
            }
        }
    }

    protected static void startLoopBroadcast(Context c, int interval,
                                             String action) {
        if (interval > 0) {
            final AlarmManager am = (AlarmManager) c
                    .getSystemService(Context.ALARM_SERVICE);
            final Intent i = new Intent(c, BeldelinReceiver.class);
            i.setAction(action);
            i.setPackage(c.getPackageName());
            if (Build.VERSION.SDK_INT >= 12) {
                i.setFlags(0x20);
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntent);
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), interval * 1000,
                    pendingIntent);
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "startLoopBroadcast:" + interval);
            PackageManager packageManager = c.getPackageManager();
            final List<ResolveInfo> list = packageManager
                    .queryBroadcastReceivers(i, PackageManager.MATCH_DEFAULT_ONLY);
            int result = list.size();
            if (result <= 0) {
                BeldelinPollService.getNotification(c);
            }
        }
    }

    /**
     * 同步请求
     */
    public static String syncRequest(String url, Bundle params, String method) {
        String resp = "{\"retcode\":-1,\"retmsg\":\"Connect beldelin network failure.\"}";
        if (url.equals("")) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", ":Sync Request Error: Beldelin Class not init.");
        } else {
            try {
                resp = BeldelinUtil.openUrl(url, method, params, "");
            } catch (MalformedURLException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":MalformedURLException:"
                        + e.getMessage());
            } catch (IOException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":IOException:"
                        + e.getMessage());
            } catch (Exception e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Exception:"
                        + e.getMessage());
            }
        }
        return resp;
    }

    /**
     * 直接调用SDK进行支付
     */
    public static void tStorePurchase(final Context context, final String appId,
                                      final String goodsId) {
        tStroePurchaseV13(context, appId, goodsId);
    }

    /**
     * 平台订单提交,确保SDK支付后的数据穿透到平台
     */
    public static void tStorePurchasePlatForm(String appId, String goodsId,
                                              String tid, String partnersOrderId,
                                              final PurchaseListener listener) {
        String userId = BELDELIN_USER_ENTITY.getUserId();
        String userName = BELDELIN_USER_ENTITY.getUname();
        if (userId.equals("")) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
                    ":tStorePurchasePlatForm:userId is empty.");
        }
        Bundle params = new Bundle();
        params.putString("ac_id", AC_ID);
        params.putString("user_id", userId);
        params.putString("user_name", userName);
        params.putString("pay_platform", PLATFORM_DOMAIN);
        params.putString("pid", PRODUCT_ID);
        params.putString("rid", SERVER_ID);
        params.putString("pay_partners_order_id", partnersOrderId);
        params.putString("appid", appId);
        params.putString("goods_id", goodsId);
        params.putString("tid", tid);
        String tidTmp = tid.split("_")[2].substring(0, 10);
        long times = Long.valueOf(tidTmp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        TimeZone timeZoneChoice = TimeZone.getTimeZone("Asia/Seoul");
        dateFormat.setTimeZone(timeZoneChoice);
        params.putString("date", dateFormat.format(new Date(times * 1000L)));
        params.putString("sandbox", DEBUG_MODE ? "1" : "0");

        asyncRequest(tStorePurchaseUrl, params, "POST", new RequestListener() {
            @Override
            public final void onIOException(IOException e) {
                listener.onComplete(-2, e.getMessage());
            }

            @Override
            public final void onMalformedURLException(MalformedURLException e) {
                listener.onComplete(-4, e.getMessage());
            }

            @Override
            public final void onFileNotFoundException(FileNotFoundException e) {
                listener.onComplete(-3, e.getMessage());
            }

            @Override
            public final void onComplete(final String response) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(response);
                    int retcode = json.getInt("retcode");
                    String retmsg = json.getString("retmsg");
                    listener.onComplete(retcode, retmsg);
                    if (retcode == 0) {
                        if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
                            BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0,
                                    response);
                        }
                    }
                } catch (Exception e) {
                    listener.onComplete(-5, e.getMessage());
                }
            }
        });
    }


    /**
     * 平台订单提交,确保SDK支付后的数据穿透到平台；v13新接口
     * appId and goodsId is tstore info;
     * tid is tstore tid
     * tXid is tstore txid
     */
    public static void tStorePurchasePlatFormV13(String appId, String goodsId,
                                                 String tid, String tXid, String partnersOrderId, final PurchaseListener listener) {
        String userId = BELDELIN_USER_ENTITY.getUserId();
        String userName = BELDELIN_USER_ENTITY.getUname();
        if (userId.equals("")) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
                    ":tStorePurchasePlatForm:userId is empty.");
        }
        Bundle params = new Bundle();
        params.putString("ac_id", AC_ID);
        params.putString("user_id", userId);
        params.putString("user_name", userName);
        params.putString("pay_platform", PLATFORM_DOMAIN);
        params.putString("pid", PRODUCT_ID);
        params.putString("rid", SERVER_ID);
        params.putString("pay_partners_order_id", partnersOrderId);
        params.putString("appid", appId);
        params.putString("goods_id", goodsId);
        params.putString("tid", tid);
        params.putString("txid", tXid);

        String tidTmp = tid.split("_")[2].substring(0, 10);
        long times = Long.valueOf(tidTmp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        TimeZone timeZoneChoice = TimeZone.getTimeZone("Asia/Seoul");
        dateFormat.setTimeZone(timeZoneChoice);
        params.putString("date", dateFormat.format(new Date(times * 1000L)));
        params.putString("sandbox", DEBUG_MODE ? "1" : "0");

        asyncRequest("https://payment.gamehost.example/proxy/tstore/payinterfacev11817.php", params, "POST", new RequestListener() {
            @Override
            public final void onIOException(IOException e) {
                listener.onComplete(-2, e.getMessage());
            }

            @Override
            public final void onMalformedURLException(MalformedURLException e) {
                listener.onComplete(-4, e.getMessage());
            }

            @Override
            public final void onFileNotFoundException(FileNotFoundException e) {
                listener.onComplete(-3, e.getMessage());
            }

            @Override
            public final void onComplete(final String response) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(response);
                    int retcode = json.getInt("retcode");
                    String retmsg = json.getString("retmsg");
                    listener.onComplete(retcode, retmsg);
                    if (retcode == 0) {
                        if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
                            BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0,
                                    response);
                        }
                    }
                } catch (Exception e) {
                    listener.onComplete(-5, e.getMessage());
                }
            }
        });
    }

    public static void tStroePurchaseV13(final Context context, final String appId, final String goodsId) {
        List<String> tmpOrderList = new ArrayList<String>();
        tmpOrderList.add("appId\":\"" + appId);
        tmpOrderList.add("goodsId\":\"" + goodsId);
        PAY_ORDER_EXT = BeldelinUtil.listToJson(tmpOrderList);
        Beldelin.getOrder("tstore", new GetOrderListener() {
            @Override
            public void onComplete(int retcode, String retmsg, BeldelinDataEntity entity) {
                if (retcode == 0) {
                    String data = entity.getData();
                    JSONObject json;
                    try {
                        json = BeldelinUtil.parseJson(data);
                        final String orderId = json.getString("order_id");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TStoreIAP.purchase(context, appId, goodsId, orderId);
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(context, "실패 주문을 생성, 나중에 다시 시도해주세요");
                        Beldelin.purchaseClose("tStroePurchaseV13 create order error");
                        return;
                    }
                } else {
                    BeldelinToastUtil.showMessage(context, "실패 주문을 생성:" + retmsg + "，나중에 다시 시도해주세요");
                    Beldelin.purchaseClose("tStroePurchaseV13 create order error");
                    return;
                }
            }
        });
    }


    public static void thirdPartyLogin(final Context context, String checkSign,
                                       String suffix, boolean isDebug, final RegistListener listener) {
        Bundle params = new Bundle();
        params.putString("checkSign", checkSign);
        params.putString("suffix", suffix);
        params.putString("u", String.valueOf(UNION_ID));
        params.putString("u2", UNION_S_ID);
        params.putString("isDebug", String.valueOf(isDebug));

        asyncRequest(thirdPartyLoginUrl, params, "GET", new RequestListener() {
            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"
                        + e.getMessage());
                listener.onComplete(-3, e.getMessage(), null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"
                        + e.getMessage());
                listener.onComplete(-4, e.getMessage(), null);
            }

            @Override
            public void onIOException(IOException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"
                        + e.getMessage());
                listener.onComplete(-2, e.getMessage(), null);
            }

            @Override
            public void onComplete(String response) {
                BeldelinEntity e = new BeldelinEntity(response);
                THIRD_PARTY_INFO_DATA = e.getThirdPartyData();
                BELDELIN_USER_ENTITY = e;
                int retCode = e.getRetCode();
                String retMsg = e.getRetMsg();
                listener.onComplete(retCode, retMsg, e);
                if (retCode == 0) {
                    /*
                     * User is logged in: start polling for notices
                     * and send the registration tracking event.
                     */
                    BeldelinPollService.pollServiceRegist(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, "reg", 0);
                }
            }
        });
    }

    public static void twMobilePurchase(Context context, String goodsId) {
        try {
            Class.forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity$inAPP");
            Class<?> inappClass = null;
            try {
                inappClass = Class
                        .forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity");
            } catch (ClassNotFoundException e) {
                purchaseClose("twMobilePurchase");
            }
            if (inappClass != null) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsId);
                Intent intent = new Intent();
                intent.setClass(context, inappClass);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "TaiWanMobile lib not available");
            BeldelinToastUtil.showMessage(context,
                    "Please add TaiwanMobile SDK.");
            purchaseClose("twMobilePurchase");
        }
    }

    /**
     * 平台订单提交,确保SDK支付后的数据穿透到平台
     */
    public static void twMobilePurchasePlatForm(String twMobileUserId,
                                                String goodsId, String tid, String partnersOrderId, final PurchaseListener listener) {
        String userId = BELDELIN_USER_ENTITY.getUserId();
        String userName = BELDELIN_USER_ENTITY.getUname();
        if (userId.equals("")) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
                    ":twMobilePurchasePlatForm:userId is empty.");
        }
        Bundle params = new Bundle();
        params.putString("ac_id", AC_ID);
        params.putString("user_id", userId);
        params.putString("user_name", userName);
        params.putString("pay_platform", PLATFORM_DOMAIN);
        params.putString("pid", PRODUCT_ID);
        params.putString("rid", SERVER_ID);
        params.putString("pay_partners_order_id", partnersOrderId);
        params.putString("twMobileuserId", twMobileUserId);
        params.putString("goods_id", goodsId);
        params.putString("tid", tid);

        asyncRequest(taiwanMobilePaymentInterface, params, "POST",
                new RequestListener() {
                    @Override
                    public final void onIOException(IOException e) {
                        listener.onComplete(-2, e.getMessage());
                    }

                    @Override
                    public final void onMalformedURLException(
                            MalformedURLException e) {
                        listener.onComplete(-4, e.getMessage());
                    }

                    @Override
                    public final void onFileNotFoundException(
                            FileNotFoundException e) {
                        listener.onComplete(-3, e.getMessage());
                    }

                    @Override
                    public final void onComplete(final String response) {
                        try {
                            JSONObject json = BeldelinUtil.parseJson(response);
                            int retcode = json.getInt("retcode");
                            String retmsg = json.getString("retmsg");
                            listener.onComplete(retcode, retmsg);
                            if (retcode == 0) {
                                if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
                                    BELDELIN_PURCHASE_SUCCESS_LISTENER
                                            .onComplete(0, response);
                                }
                            }
                        } catch (Exception e) {
                            listener.onComplete(-5, e.getMessage());
                        }
                    }
                });
    }

    public interface LoginListener {
        public void onComplete(int errorcode, String msg, BeldelinEntity entity);
    }

    public interface RegistListener {
        public void onComplete(int errorcode, String msg, BeldelinEntity entity);
    }

    public interface BindListener {
        public void onComplete(int errorcode, String msg, BeldelinEntity entity);
    }

    public interface ChangePwdListener {
        public void onComplete(int errorcode, String msg, BeldelinEntity entity);
    }

    public interface LogoutListener {
        public void onLogout(Object data);
    }

    public interface PurchaseListener {
        public void onComplete(int errorcode, String msg);
    }

    public interface DialogListener {
        public void onComplete(int errorcode, String msg);
    }

    public interface GetAdShowListener {
        public void onComplete(int errorcode, String msg,
                               BeldelinDataEntity entity);
    }

    public interface GetServerListListener {
        public void onComplete(int errorcode, String msg,
                               ArrayList<BeldelinServerListEntity> serverList, String url);
    }

    public interface ExitCallback {
        public void onNodialog();

        public void onComplete();
    }

    public interface CheckVersionListListener {
        public void onComplete(int errorcode, String msg,
                               BeldelinVersionEntity entity);
    }

    public interface PurchaseDialogListener {
        public void onComplete(int errorcode, String msg);
    }

    public static interface DownloadListener {
        public void onChangeStat(int stat, String msg);
    }

    public interface RequestDataListener {
        public void onComplete(int errorcode, String msg,
                               BeldelinDataEntity entity);
    }

    public interface RequestListener {
        public void onComplete(String response);

        public void onIOException(IOException e);

        public void onMalformedURLException(MalformedURLException e);

        public void onFileNotFoundException(FileNotFoundException e);
    }

    public interface initCallback {
        public void onComplete(int retCode, Object data);
    }

    public interface OnExitCompleteListener {
        public void onComplete();
    }

    public interface GetOrderListener {
        public void onComplete(int retCode, String retMsg,
                               BeldelinDataEntity entity);
    }
}

package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;

/**
 * 此类包含整个SDK所有的API集合
 */
public class Beldelin {

    private static String lang = "";

    public static String SERVER_ID = "";

    private static String facebookLoginUrl = "";

    private static String loginUrl2 = "";

    public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
    /**
     * 登陆监听器
     */
    public static LoginListener BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
    /**
     * 登陆监听器
     */
    public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
    /**
     * FB分享监听器
     */
    public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
    /**
     * FB获取App好友监听器
     */
    public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
    /**
     * FB获取好友监听器
     */
    public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
    /**
     * FB获取好友监听器
     */
    public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;

    public static BeldelinDBManager beldelinDBmgr = null;

    /**
     * 登陆监听器
     */
    public interface LoginListener {
        public void onComplete(int errCode, String errMsg, BeldelinEntity entity);
    }

    /**
     * 支付监听器
     */
    public interface PurchaseListener {
        public void onComplete(int errCode, String errMsg);
    }

    /**
     * 退出监听器
     */
    public interface OnExitCompleteListener {
        public void onComplete();
    }

    /**
     * FB 分享监听器
     */
    public interface DialogListener {
        public void onComplete(final int errCode, final String errMsg);
    }

    /**
     * FB单个请求监听器
     */
    public interface RequestListener {
        public void onComplete(String response);

        public void onIOException(IOException e);

        public void onFileNotFoundException(FileNotFoundException e);

        public void onMalformedURLException(MalformedURLException e);
    }

    /**
     * 下载状态监听器
     */
    public static interface DownloadListener {
        /**
         * 下载状态
         *
         * @param errCode 状态码
         * @param errMsg  描述
         */
        public void onChangeStat(final int errCode, final String errMsg);

    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedNaverPlayPurchase(String DeviceInfo, String ProductsId, String ServerId) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // The naver unique id is the MD5 of the product id.
            okListEntity.setUniqueId(BeldelinUtil.md5(ProductsId));
            okListEntity.setOrderChannel("naver");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");

            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(ProductsId);
            okListEntity.setOrderInfo3(ServerId);
            // Every save method except Samsung records the global SERVER_ID in order_info_5.
            // doUnFinishedPurchase reads that column back.
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedGooglePlayPurchase(String DeviceInfo, String ProductsId, String ServerId, String DeveloperPrice) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // The Google Play unique id is the MD5 of DeviceInfo, not of the product id as in the
            // naver and KT saves.
            okListEntity.setUniqueId(BeldelinUtil.md5(DeviceInfo));
            okListEntity.setOrderChannel(
                    "googleplay");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");

            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(ProductsId);
            okListEntity.setOrderInfo3(ServerId);
            // doUnFinishedPurchase passes order_info_1 to order_info_4 to
            // googlePlayPurchasePlatForm, in the order they are stored here.
            okListEntity.setOrderInfo4(DeveloperPrice);
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedTStroePurchase(String nServerId, String szProductName, String szPrice, String szUserID) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // The T-Store unique id is the MD5 of the price argument.
            okListEntity.setUniqueId(BeldelinUtil.md5(szPrice));
            okListEntity.setOrderChannel("tstore");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");

            okListEntity.setOrderInfo1(nServerId);
            okListEntity.setOrderInfo2(szProductName);
            okListEntity.setOrderInfo3(szPrice);
            okListEntity.setOrderInfo4(szUserID);
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedTStroePurchaseV13(String nServerId, String szProductName, String szPrice, String szUserID) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            okListEntity.setUniqueId(BeldelinUtil.md5(szPrice));
            // This channel name must stay "tstorev13" so the retry loop routes the row to
            // tStorePurchasePlatFormV13 and not to the plain T-Store branch.
            okListEntity.setOrderChannel("tstorev13");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");

            okListEntity.setOrderInfo1(nServerId);
            okListEntity.setOrderInfo2(szProductName);
            okListEntity.setOrderInfo3(szPrice);
            okListEntity.setOrderInfo4(szUserID);
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }


    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedSamSungPurchase(String DeviceInfo, String userVersion, String ProductsId, String DeveloperPrice, String gamePrice, String ServerId) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // The Samsung unique id is the MD5 of userVersion.
            okListEntity.setUniqueId(BeldelinUtil.md5(userVersion));
            okListEntity.setOrderChannel("samsung");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");
            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(userVersion);
            // 商品id与游戏价格以 "___" 拼接保存
            okListEntity.setOrderInfo3(ProductsId + "___" + gamePrice);
            okListEntity.setOrderInfo4(DeveloperPrice);
            // The caller's ServerId goes into order_info_5, which the Samsung retry passes as its
            // server argument.
            okListEntity.setOrderInfo5(ServerId);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedKTPurchase(String DeviceInfo, String userVersion, String ProductsId, String ServerId) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            okListEntity.setUniqueId(BeldelinUtil.md5(ProductsId));
            okListEntity.setOrderChannel("kt");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");
            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(userVersion);
            okListEntity.setOrderInfo3(ProductsId);
            // For KT and TWMobile the caller's server id is stored in order_info_4, and SERVER_ID
            // is stored in order_info_5.
            okListEntity.setOrderInfo4(ServerId);
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedTWMobilePurchase(String DeviceInfo, String userVersion, String ProductsId, String ServerId) {
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            okListEntity.setUniqueId(BeldelinUtil.md5(ProductsId));
            okListEntity.setOrderChannel("twmobile");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");
            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(userVersion);
            okListEntity.setOrderInfo3(ProductsId);
            okListEntity.setOrderInfo4(ServerId);
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 查询本地数据库中未完成的支付，并重新提交
     */
    public static void doUnFinishedPurchase() {
        // Nothing is retried until the database manager has been set. BELDELIN_USER_ENTITY is only
        // ever replaced with a new object in this class, never set to null.
        if (Beldelin.BELDELIN_USER_ENTITY != null && Beldelin.beldelinDBmgr != null) {
            Cursor cur = Beldelin.beldelinDBmgr.queryOrderList(
                    Beldelin.BELDELIN_USER_ENTITY.getUserId(), SERVER_ID);
            // The cursor holds only rows for the current user id and the current SERVER_ID, so
            // orders saved under another user or server are not retried here.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                final int orderId = cur.getInt(cur
                        .getColumnIndex("_id"));
                final String orderChannel = cur
                        .getString(cur
                                .getColumnIndex("order_channel"));
                String orderInfo1 = cur
                        .getString(cur
                                .getColumnIndex("order_info_1"));
                String orderInfo2 = cur
                        .getString(cur
                                .getColumnIndex("order_info_2"));
                String orderInfo3 = cur
                        .getString(cur
                                .getColumnIndex("order_info_3"));
                String orderInfo4 = cur
                        .getString(cur
                                .getColumnIndex("order_info_4"));
                String orderInfo5 = cur
                        .getString(cur
                                .getColumnIndex("order_info_5"));
                // Each row is tested against every channel name, compared in lower case, so stored
                // channel names match regardless of case. A row whose channel matches none of them
                // is skipped and stays in the table until deleteOld removes it.
                if (orderChannel.toLowerCase().equals("checkorder")) {
                    // The row id is passed negated, so checkOrder receives a value at or below
                    // zero for any non-negative row id (for example, row 12 is passed as -12).
                    Beldelin.checkOrder(0 - orderId, orderInfo1);
                }
                if (orderChannel.toLowerCase().equals("samsung")) {
                    String szDescription = orderInfo3;
                    // This splits the value saved by doSaveUnFinishedSamSungPurchase, which joins
                    // the product id and game price with "___". Index 0 is the product id and
                    // index 1 is the game price, so a stored value without the separator leaves
                    // only index 0.
                    String[] descriptionArray = szDescription.split("___");
                    // Samsung rows keep the server id in order_info_5, because the save method
                    // writes its ServerId argument there instead of the global SERVER_ID.
                    Beldelin.samsungPurchasePlatForm(orderInfo1, orderInfo2,
                            descriptionArray[0], orderInfo4, descriptionArray[1], orderInfo5, new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        // orderId is final so each callback deletes only its own
                                        // row, even if it fires after the cursor has moved on. A
                                        // failed retry leaves the row in place for the next call.
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin Google Play Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }
                if (orderChannel.toLowerCase().equals("googleplay")) {
                    Beldelin.googlePlayPurchasePlatForm(orderInfo1, orderInfo2,
                            orderInfo3, orderInfo4, new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin Google Play Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }
                if (orderChannel.toLowerCase().equals("tstore")) {
                    Beldelin.tStorePurchasePlatForm(orderInfo1, orderInfo2,
                            orderInfo3, orderInfo4, new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin T-Store Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }if (orderChannel.toLowerCase().equals("tstorev13")) {
                    Beldelin.tStorePurchasePlatFormV13(orderInfo1, orderInfo2,
                            orderInfo3, orderInfo4,"", new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":tStorePurchasePlatFormV13 Beldelin T-Store Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }
                if (orderChannel.toLowerCase().equals("twmobile")) {
                    Beldelin.twMobilePurchasePlatForm(orderInfo1, orderInfo2,
                            orderInfo3, orderInfo4, new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin twMobile Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }
                if (orderChannel.toLowerCase().equals("kt")) {
                    Beldelin.kTPurchasePlatForm(orderInfo1, orderInfo2,
                            orderInfo3, orderInfo4, new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin KT Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }
                if (orderChannel.toLowerCase().equals(
                        "amazon")) {
                    Beldelin.amazonPurchasePlatForm(orderInfo1, orderInfo2,
                            orderInfo3, orderInfo4, orderInfo5,
                            new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin amazon Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }
                if (orderChannel.toLowerCase().equals(
                        "naver")) {
                    Beldelin.naverPurchasePlatForm(orderInfo1, orderInfo2,
                            orderInfo3,
                            new PurchaseListener() {

                                @Override
                                public void onComplete(int errCode, String errMsg) {
                                    if (errCode == 0) {
                                        Beldelin.beldelinDBmgr.delete(orderId);
                                    } else {
                                        BeldelinUtil
                                                .logd("com.beldelin.platform.android.Beldelin",
                                                        ":doUnFinishedPurchase Beldelin naver Pay error:"
                                                                + errMsg);
                                    }
                                }
                            });
                }

                cur.moveToNext();
            }
            // Old rows are removed only after every matching row has been dispatched. The
            // callbacks above may still be deleting single rows at this point.
            Beldelin.beldelinDBmgr
                    .deleteOld(7);
            // The cursor is closed only on this path, after the loop and the cleanup have run.
            cur.close();
        }

    }

    /**
     * 下载更新
     */
    public static void downloadApk(final Context context,
                                   final String downloadLink, final String apkMd5,
                                   final boolean forceUpdate, final DownloadListener listener) {
        final String app_name = BeldelinUtil.getApplicationName(context);
        final String package_name = context.getPackageName();
        // The installed version code plus one is passed as the version of the download. For
        // example, an installed version 41 starts a download tagged "42".
        final int version_code = BeldelinUtil.getApplicationVersionCode(context) + 1;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeldelinDownloadManager.getInstance().init(forceUpdate, false, listener)
                        .start(context, app_name, package_name, version_code + "", downloadLink, apkMd5 + "");
            }
        });
    }

    /**
     * Ends the SDK session and clears the logged-in user. Nothing happens, and the listener is
     * never called, when context is null.
     */
    public static void exit(final Context context,
                            final OnExitCompleteListener listener) {
        if (context != null) {
            // The float-button service is looked up by name, so the SDK still works when that
            // module is not packaged.
            Class<?> cls = null;
            try {
                cls = Class
                        .forName("com.beldelin.platform.android.floatbutton.BackgroundService");
            } catch (ClassNotFoundException e) {
                BeldelinUtil
                        .logd("com.beldelin.platform.android.Beldelin", "floatbutton.BackgroundService not available");
            }
            if (cls != null && context != null) {
                final Class<?> serviceClass = cls;
                // When the service class exists, the exit ad is shown first, and cleanup runs only
                // when it completes. The listener therefore fires asynchronously on this path.
                BeldelinAdView.getInstance().showExitAd(context, new OnExitCompleteListener() {
                    @Override
                    public void onComplete() {
                        try {
                            Intent intent = new Intent(context,serviceClass);
                            // A failure to stop the service is logged and does not stop the rest
                            // of the exit.
                            context.stopService(intent);
                            BeldelinUtil
                                    .logd("com.beldelin.platform.android.Beldelin", "stop BackgroundService");
                        } catch (Exception e) {
                            BeldelinUtil
                                    .logd("com.beldelin.platform.android.Beldelin",
                                            "floatbutton.BackgroundService not available");
                        }
                        // The user entity is replaced, not nulled, so later calls to getUserId()
                        // on it do not throw.
                        BELDELIN_USER_ENTITY = new BeldelinEntity();
                        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "exit SDK");
                        listener.onComplete();
                    }
                });
            }else{
                // Without the float-button module, the user is cleared and the listener is called
                // at once, with no exit ad.
                BELDELIN_USER_ENTITY = new BeldelinEntity();
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "exit SDK");
                listener.onComplete();
            }
        }
    }

    /**
     * 进入登陆界面
     */
    public static void entrance(final Context context, final LoginListener listener) {
        // The listener is kept in a static field so the login dialog can report its result through
        // it.
        Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER = listener;
        BeldeLinLoginDialog kDialog = new BeldeLinLoginDialog(context, loginUrl2);
        kDialog.show();
    }

    /**
     * FaceBook App使用此方法登录
     */
    public static void facebookAppLogin(final Context context,
                                        final LoginListener listener) {
        // The listener is stored before the Facebook module is looked up, so it stays set even
        // when the module is missing and no login starts.
        Beldelin.BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = listener;
        Class<?> cls = null;
        try {
            // The Facebook activity is loaded by name, so the Facebook module is optional. If it
            // is absent, a toast asks the integrator to add it.
            cls = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
            BeldelinToastUtil.showMessage(context,
                    "Please add facebookSDK.");

        }
        if (cls != null) {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, 64 * 1024).size() > 0) {
                // The "act" extra tells FBActivity which operation to run.
                intent.putExtra("act", "login");
                context.startActivity(intent);
            }
        }
    }

    /**
     * 登出，清除FB登录信息
     */
    public static void facebookLogout(final Context context) {
        try {
            Class<?> cls = Class
                    .forName("com.beldelin.platform.android.facebook.FBActivity");
            // Both the Beldelin Facebook activity and the Facebook SDK session class must be
            // loadable. Any lookup or reflection failure is caught and only logged.
            Class<?> session = Class.forName("com.facebook.Session");
            if (cls != null && session != null) {

                Method logoutMethod = cls.getDeclaredMethod("logout");
                // logout is reached by reflection on FBActivity, so its name and its zero-argument
                // signature must not change.
                logoutMethod.invoke(cls);
            }
        } catch (Exception e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
        }
    }

    /**
     * 调用FB SDK publishFeed分享功能
     */
    public static void facebookPublishFeed(final Context context,
                                           String name, String caption, String description, String link,
                                           String picture) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
            BeldelinToastUtil.showMessage(context,
                    "Please add facebookSDK.");

        }
        if (cls != null) {

            // These keys are read by FBActivity for the feed dialog, so renaming them breaks
            // sharing.
            Bundle params = new Bundle();
            // Adding the parameters
            params.putString("name", name);
            params.putString("caption", caption);
            params.putString("description", description);
            params.putString("link", link);
            params.putString("picture", picture);

            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, 64 * 1024).size() > 0) {
                intent.putExtra("act", "feed");
                intent.putExtras(params);
                context.startActivity(intent);
            }
        }

    }

    /**
     * 调用FB SDK publishFeed分享功能，带回调
     */
    public static void facebookPublishFeed(final Context context,
                                           String name, String caption, String description, String link,
                                           String picture, final DialogListener listener) {
        // The callback is stored before the share starts, so FBActivity can find it when the
        // dialog finishes.
        Beldelin.BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = listener;
        facebookPublishFeed(context, name, caption, description, link, picture);
    }

    /**
     * GET 请求FB API getAppFriends
     */
    public static void facebookGetAppFriends(final Context context,
                                             RequestListener listener, int limit, int offset,
                                             boolean isAppUser) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
            BeldelinToastUtil.showMessage(context,
                    "Please add facebookSDK.");

        }
        if (cls != null) {
            // Paging values go to FBActivity unchanged; no range is checked here.
            Bundle params = new Bundle();
            // Adding the parameters
            params.putBoolean("isAppUser", isAppUser);
            params.putInt("limit", limit);
            params.putInt("offset", offset);
            // The listener is stored only once the module is known to exist. With no module, the
            // previous listener stays in place.
            FACEBOOK_GET_APP_FRIENDS_LISTENER = listener;
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, 64 * 1024).size() > 0) {
                intent.putExtra("act", "getAppFriends");
                intent.putExtras(params);
                context.startActivity(intent);
            }
        }
    }

    /**
     * GET 请求FB API getFriends
     */
    public static void facebookGetFriends(final Context context,
                                          RequestListener listener, int limit, int offset) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
            BeldelinToastUtil.showMessage(context,
                    "Please add facebookSDK.");

        }
        if (cls != null) {
            Bundle params = new Bundle();
            // Adding the parameters
            params.putInt("limit", limit);
            params.putInt("offset", offset);
            FACEBOOK_GET_FRIENDS_LISTENER = listener;
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, 64 * 1024).size() > 0) {
                intent.putExtra("act", "getFriends");
                intent.putExtras(params);
                context.startActivity(intent);
            }
        }
    }

    /**
     * GET 请求FB API getFriendsByNamePrefix
     */
    public static void facebookGetFriendsByNamePrefix(
            final Context context,
            RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE,
            String namePrefix, int limit, int offset) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil
                    .logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
            BeldelinToastUtil.showMessage(context,
                    "Please add facebookSDK.");

        }
        if (cls != null) {
            Bundle params = new Bundle();
            // Adding the parameters
            params.putString("namePrefix", namePrefix);
            params.putInt("limit", limit);
            params.putInt("offset", offset);
            // The parameter has the same name as the static field, so the Beldelin. qualifier is
            // what stores the caller's listener in the field.
            Beldelin.fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE;
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, 64 * 1024).size() > 0) {
                intent.putExtra("act", "getFriendsByNamePrefix");
                intent.putExtras(params);
                context.startActivity(intent);
            }
        }
    }

}

/*
 * Provides every SDK entry point as static methods over shared static state. init reads manifest
 * meta-data, and initLocation then picks one region branch that fills the endpoint URLs, ids and
 * dialog texts that every later call reads. Account calls (login, regist, autoRegist, bind,
 * changePassword, the social and inherit logins) go through asyncRequest or syncRequest and
 * usually store the parsed reply in BELDELIN_USER_ENTITY, which payment, push and server-list
 * calls then read for uid, name and klsso. Purchases call getOrder with buildUserInfoJson plus the
 * per-channel PAY_ORDER_EXT, then open a channel activity, and the matching ...PlatForm method
 * posts the receipt back. Receipts saved by the doSaveUnFinished methods are replayed by
 * doUnFinishedPurchase before the next purchase. asyncRequest callbacks run on worker threads, so
 * UI work is posted with runOnUiThread.
 */
package com.beldelin.platform.android;
import android.os.Bundle;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import android.util.Log;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import com.beldelin.platform.android.alipay.AlipayApi;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;
import android.database.Cursor;
import com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import org.json.JSONArray;
import android.os.Build;
import com.beldelin.platform.android.paypal.PaypalApi;
import com.beldelin.platform.android.samsung.ItemListProcess;
import com.beldelin.platform.android.samsung.PurchaseOneItem;
import com.beldelin.platform.android.samsung.SamsungCallback;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.SystemClock;
import com.beldelin.platform.android.floatbutton.Configs;
import com.beldelin.platform.android.tstorev13.TStoreIAP;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Beldelin {


	private static String sessionValue;
	private static String sessionExtra;

	protected static final String TAG = "com.beldelin.platform.android.Beldelin";

	public static final String _VERSION = "V5.0.4";
	
	/**
	 * Created lazily by checkOrder on its first use and shared by every later checkOrder call.
	 * Each retry submits a fresh task to this pool, and the cached pool reuses idle threads, so a
	 * retry that sleeps does not stop other checks from running.
	 */
	private static ExecutorService cachedThreadPool;

	/**
	 * Accumulates the application's manifest meta-data in init through putAll, so keys from
	 * several init calls pile up here. The Beldelin.* keys read in init override the matching
	 * arguments passed by the game.
	 */
	protected static final Bundle metaData = new Bundle();

	private static String serviceHost = "";
	/**
	 * Set at the end of initLocation to the location string exactly as passed, e.g. "jp2".
	 * googlePlayPurchaseV3 checks it for the age gate, doLogin builds the kl_utmp storage key from
	 * it, showFloatButton hands it to Configs.init, and paypalPurchase forwards it to PaypalApi.
	 */
	public static String SERVICE_LOCATION = "";
	private static String loginUrl = "";
	private static String registerUrl = "";
	private static String logoutUrl = "";
	private static String userInfoUrl = "";
	
	/**
	 * Copied from init's productId after any meta-data override. It is sent as pid by the order,
	 * server-list, push and inherit calls, and the same value was already baked into loginUrl2 and
	 * WEB_LOGIN_URL2 when initLocation ran.
	 */
	public static String PRODUCT_ID = "";
	/**
	 * Empty until initServer stores the chosen game server. Every ...PlatForm receipt sends it as
	 * rid, buildUserInfoJson includes it, the savers record it, and doUnFinishedPurchase queries
	 * rows with it, so purchases made before initServer carry an empty server.
	 */
	public static String SERVER_ID = "";
	/**
	 * Set by initLocation from the caller's ids. regist and thirdPartyLogin read it at call time
	 * and send it as u, while initUnion fills UNION_ID and UNION_S_ID from its server only while
	 * UNION_ID is still empty.
	 */
	protected static String UNION_ID = "";
	protected static String UNION_S_ID = "";
	protected static String GAME_CODE = "";
	
	/**
	 * Value written by each initLocation branch, for example 1002 for tw and 0 for th, id, vn and
	 * vn2. Every receipt sends it as ac_id and buildUserInfoJson includes it in customData.
	 */
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	
	/**
	 * Assigned only by the cn, cn-bzwx, cn-coc and cn-supercell branches. Elsewhere it stays
	 * empty, and initUnion then ends at once through asyncRequest's empty-URL path, which only
	 * logs here.
	 */
	private static String macCheckUrl = "";
	private static String deviceCheckUrl = "";
	private static String mobileCenterBaseUrl = "";
	/**
	 * One endpoint serves several calls, told apart by the act parameter: User.getLastVersion for
	 * checkVersion, User.getADShow for getAdShow, User.getServersList for the server-list calls
	 * and User.login for initServer.
	 */
	protected static String MOBILE_CENTER_URL = "";
	
	/**
	 * Prefix for getOrder, which appends proxy/<cpId>/getorderid.php. Every branch ends it with a
	 * slash so that the concatenation forms a path.
	 */
	private static String payBaseUrl = "";
	/**
	 * Built in initLocation from the union ids and product id of that moment and opened by
	 * entrance. Later changes to UNION_ID, for example from initUnion, do not reach this string.
	 */
	private static String loginUrl2 = "";
	private static String webLoginUrl = "";
	private static String webPayUrl = "";
	private static String webRegisterUrl = "";
	
	/**
	 * Login page URL built by initLocation. doLogin appends &width and &height to this field
	 * itself, so the size stays in it for all later calls, and its contains check stops a second
	 * append.
	 */
	protected static String WEB_LOGIN_URL2 = "";
	/**
	 * Base of both redirectUrl overloads, which append &sso with the user's klsso and &ref with
	 * the target.
	 */
	protected static String WEB_GO_SKIP_URL = "";
	
	protected static String INSTALL_ACT_URL = "";
	/**
	 * Default that only the cn-coc and cn-supercell branches of initLocation replace.
	 */
	protected static String POLL_API_URL = "http://apns.example/index.php";

	private static String purchaseUrl = "";
	private static String checkPayUrl = "";
	private static String payNotifyUrl = "";
	private static String orderCreateUrl = "";
	private static String orderQueryUrl = "";
	private static String exchangeUrl = "";
	private static String couponUrl = "";
	private static String giftUrl = "";
	private static String rechargeUrl = "";

	/**
	 * Per-channel payment endpoints filled by initLocation. A branch that leaves one out keeps
	 * whatever an earlier call stored. An empty value makes asyncRequest report the not-init
	 * MalformedURLException, which the ...PlatForm methods turn into code -4.
	 */
	public static String QIHOO_360_PAYMENT_INTERFACE = "";
	protected static String APPOTA_PAYMENT_INTERFACE = "";
	protected static String APPOTA_CONFIG_INTERFACE = "";
	protected static String AMAZON_PAYMENT_INTERFACE = "";
	public static String LENOVO_PAYMENT_INTERFACE = "";
	protected static String BAIDU_PAYMENT_INTERFACE = "";
	public static String HUAWEI_PAYMENT_INTERFACE = "";
	public static String APPCHINA_PAYMENT_INTERFACE = "";
	protected static String LEXUN_PAYMENT_INTERFACE = "";
	public static String NEARME_PAYMENT_INTERFACE = "";
	protected static String SUMSUNG_PAYMENT_INTERFACE = "";
	protected static String KKKWAN_PAYMENT_INTERFACE = "";
	protected static String UC_PAYMENT_INTERFACE = "";
	public static String XXWAN_PAYMENT_INTERFACE = "";
	public static String LEWAN_PAYMENT_INTERFACE = "";
	public static String YOUKU_PAYMENT_INTERFACE = "";
	/**
	 * Set only by the cn, cn-coc and cn-supercell branches. While it is empty, checkOrder returns
	 * before contacting the server or saving the order, so the whole order-check mechanism is
	 * inactive in other regions.
	 */
	protected static String CHECK_ORDER_INTERFACE = "";

	/**
	 * The current user. The methods here never modify this object: login, regist, bind, the social
	 * logins, logout, exit and the overloads taking uid, name and sso each put in a new one.
	 * Payment and server-list calls read uid, uname and klsso from whatever object is here at call
	 * time.
	 */
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();

	private static String loginToken = "";
	private static String loginSign = "";
	
	/**
	 * Game-side order id set by purchase, prepareSingleChannelPurchase or setPartenersOrderId.
	 * buildUserInfoJson puts it into customData as pay_partners_order_id for every getOrder call.
	 */
	public static String PAY_PARTENERS_ORDER_ID = "";
	/**
	 * Channel-specific JSON that a purchase method stores just before getOrder, which sends it as
	 * customDataExt1. alipayPurchase and paypalPurchase do not assign it, so their orders carry
	 * the value left by the previous purchase call, or the empty default.
	 */
	public static String PAY_ORDER_EXT = "";

	/**
	 * Callbacks kept in public static fields. Each stays set until a later call overwrites it.
	 * purchaseClose notifies BELDELIN_PURCHASE_DIALOG_LISTENER, and every successful ...PlatForm
	 * reply and every confirmed checkOrder send the raw reply to
	 * BELDELIN_PURCHASE_SUCCESS_LISTENER.
	 */
	public static PurchaseDialogListener BELDELIN_PURCHASE_DIALOG_LISTENER = null;
	public static PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
	public static LoginListener BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
	public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
	public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
	public static RequestListener FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER = null;

	/**
	 * Store for saved receipts and order checks. It stays null until purchase or
	 * prepareSingleChannelPurchase creates it, and every save, replay and checkOrder cleanup step
	 * is skipped while it is null.
	 */
	public static BeldelinDBManager beldelinDBmgr = null;

	/**
	 * Set by initLocation. When true it also turns on BeldelinUtil.ENABLE_LOG, makes the kt and
	 * tstore receipts send sandbox=1, and puts debug=true into the payment page URL built by
	 * purchase.
	 */
	public static boolean DEBUG_MODE = false;

	/**
	 * Named result codes for callers. The request paths in this class report literal codes
	 * instead: -2 for IOException, -3 for FileNotFoundException, -4 for MalformedURLException or
	 * an empty endpoint, and -5 for a reply that cannot be read.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = -1;
	public static final int RESULT_CANCEL = -2;
	public static final int RESULT_ERROR = -3;

	/**
	 * Zero means not measured yet. init fills both values from the display metrics, and doLogin
	 * and purchase fill them lazily when init has not run.
	 */
	protected static int WINDOW_HEIGHT = 0;
	protected static int WINDOW_WIDTH = 0;

	/**
	 * Holds getThirdPartyData from the most recent thirdPartyLogin reply, whether or not that
	 * login succeeded.
	 */
	public static String THIRD_PARTY_INFO_DATA = "";

	protected static String LP_API_URL = "";
	protected static String PLAT_ID = "";
	
	/**
	 * Seconds between poll broadcasts. 600 makes the alarm in startLoopBroadcast repeat every
	 * 600000 ms. Meta-data Beldelin.pollServiceInterval or restartPollService replace it, and a
	 * value of 0 or less schedules nothing.
	 */
	protected static int pollServiceInterval = 600;

	/**
	 * Dialog texts that initLocation replaces per region. A branch that omits one keeps the
	 * English default or the text from an earlier init call.
	 */
	public static String NOTICE_LANAGE_1 = "Close the payment page?";
	public static String NOTICE_LANAGE_2 = "Okay";
	public static String NOTICE_LANAGE_3 = "Cancel";
	public static String NOTICE_LANAGE_4 = "Close the page?";
	/**
	 * Returned as the message with code -110 when autoRegist cannot derive a device id.
	 */
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
	/**
	 * Only the four cn-family branches replace this loading text.
	 */
	public static String NOTICE_LANAGE_6 = "Loading...";

	
	/**
	 * Receives retcode, message and the parsed user. On network failures, and in the no-device-id
	 * case of autoRegist, the entity is null.
	 */
	public static interface LoginListener {

		public void onComplete(int status, String message,
				BeldelinEntity beldelinEntity);

	}

	/**
	 * Receives a ...PlatForm result. When set as the global success listener it instead receives
	 * code 0 with the raw server reply.
	 */
	public static interface PurchaseListener {

		public void onComplete(int status, String message);

	}

	/**
	 * Notified by purchaseClose, always with code 0, and with a message naming the place where the
	 * flow ended.
	 */
	public static interface PurchaseDialogListener {

		public void onComplete(int status, String message);

	}

	/**
	 * asyncRequest calls one of these per request on its worker thread, or calls
	 * onMalformedURLException on the caller's own thread when the URL is empty.
	 */
	public static interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);
	}
	
	/**
	 * Carries an error code and a JSON result string back from a dialog flow.
	 */
	public static interface DialogListener {
		public void onComplete(int errorCode, String resultJson);
	}
	
	// Builds a JSON string from the current user and the product, server and order identifiers.
	private static String buildUserInfoJson(){
		// getOrder then sends an empty customData string.
		if (BELDELIN_USER_ENTITY==null) {
			return "";
		}
		List<String> list = new ArrayList<String>();
		
		// Each entry lacks its outer quotes and is assumed to be wrapped by BeldelinUtil.listToJson,
		// giving e.g. "uid":"123". Values are concatenated unescaped, so a quote in a name or id
		// would break the JSON.
		list.add("uid\":\""+BELDELIN_USER_ENTITY.getUserId());
		list.add("uname\":\""+BELDELIN_USER_ENTITY.getUname());
		list.add("pid\":\""+PRODUCT_ID);
		list.add("rid\":\""+SERVER_ID);
		list.add("ac_id\":\""+AC_ID);
		list.add("platform_domain\":\""+PLATFORM_DOMAIN);
		list.add("pay_partners_order_id\":\""+PAY_PARTENERS_ORDER_ID);
		
		// Keys follow the order of the list. An unset SERVER_ID or order id is sent as an empty
		// value rather than being left out.
		return BeldelinUtil.listToJson(list);
	}
	private static String inheritUrl = "";
	private static String inheritLoginUrl = "";
	/**
	 * Language code read only by initLocation's fallback branch. When empty, that branch copies
	 * the location into it, and the copied value then persists for later init calls.
	 */
	private static String lang = "";
	private static String phoneRegistUrl = "";
	private static String bindInterface = "";
	private static String changePasswordInterface = "";
	
	private static String adReportUrl = "";
	
	private static String mobileMainUrl = "";
	
	private static String facebookLoginUrl = "";
	
	private static String thirdPartyLoginUrl = "";
	
	/**
	 * Receipt endpoint that googlePlayPurchasePlatForm uses when the signed data lacks
	 * developerPayload. setGooglePlayInterface can replace it, but a later init writes it again.
	 */
	private static String googlePayInterfaceV1 = "";
	
	/**
	 * Channel id passed to getOrder by googlePlayPurchaseV3, so it selects the proxy folder of the
	 * order request, e.g. google_hk for jp.
	 */
	private static String googleChannel = "";
	
	private static String googlePayInterfaceV3 = "";
	
	/**
	 * Set only by the ru branch. samsungPurchasePlatForm posts here, so in other regions that call
	 * fails with -4.
	 */
	private static String samsungPaymentInterface = "";
	
	private static String tStorePurchaseUrl = "";
	
	private static String naverPaymentInterface = "";
	
	private static String taiwanMobilePaymentInterface = "";
	
	private static String ktPaymentInterface = "";
	
	/**
	 * Passed to the payment API by alipayPurchase as the notify URL.
	 */
	private static String alipayNotifyUrl = "";
	
	/**
	 * 按服务区域设置各接口地址和提示文本
	 */
	private static void initLocation(String location,String productId,String unionId,String unionSid,String gameCode,boolean debug) {
		
		// Logs the SDK version on every call, whether or not debug logging is on.
		Log.i("com.beldelin.platform.android.Beldelin", "V5.0.4");
		DEBUG_MODE = debug;
		// Debug mode can turn ENABLE_LOG on here but never turns it off, so a later init with
		// debug false leaves logging as it was.
		if (DEBUG_MODE) {
			BeldelinUtil.ENABLE_LOG = DEBUG_MODE;
		}
		// Locations are compared exactly and case-sensitively. Only the chosen branch's fields
		// change, and fields it does not assign keep what an earlier call or the declaration left,
		// e.g. a first init with jp2 leaves tStorePurchaseUrl empty.
		if(location.equals("test")) {
			loginUrl = "http://nw-mobile.api.testsite.example/?act=user.phonelogin&lang="+location;
			phoneRegistUrl = "http://nw-mobile.api.testsite.example/?act=user.phoneregist&lang="+location;
			mobileMainUrl = "http://nw-mobile.www.testsite.example/?act=mobilenew.main&lang="+location;
			bindInterface = "http://nw-mobile.api.testsite.example/?act=user.phoneconversion&v=2.0&lang=" + location;
			changePasswordInterface = "http://nw-mobile.api.testsite.example/?act=user.phonechangepwd&v=2.0&lang=" + location;
			adReportUrl = "http://nw-mad.testsite.example/";
			MOBILE_CENTER_URL = "http://nw-mcenter.testsite.example/";
			googlePayInterfaceV1 = "http://203.0.113.10/proxy/googleplay/payinterfacev1195.php";
			googleChannel = "googleplay";
			googlePayInterfaceV3 = "http://203.0.113.10/proxy/googleplay/payinterfacev3.php";
			tStorePurchaseUrl = "http://203.0.113.10/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://203.0.113.10/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://203.0.113.10/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://203.0.113.10/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://203.0.113.10/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://203.0.113.10/proxy/360/payinterface.php";
			APPOTA_PAYMENT_INTERFACE = "http://203.0.113.10/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://203.0.113.10:8888/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://203.0.113.10/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "http://203.0.113.10/proxy/baidu/payinterface.php";
			payBaseUrl = "http://203.0.113.10/";
			facebookLoginUrl = "http://nw-mobile.api.testsite.example/?act=user.facebooklogin&lang="+location;
			thirdPartyLoginUrl = "http://nw-mobile.api.testsite.example/?act=user.thirdpartylogin&lang="+location;
			// The test login URLs carry lang=tw whatever the location. The union ids and product
			// id are fixed into them here, so later changes to UNION_ID do not reach them.
			loginUrl2 = "http://nw-mobile.www.testsite.example/?act=mobile.login&lang=tw&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.portal-one.example/?act=webpage.main&lang=tw&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://nw-mobile.www.testsite.example/?act=mobile.go";
			// These values match the zh branch, so test orders carry the same ac_id and platform
			// domain as that region.
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
		} else if(location.equals("tw")) {
			loginUrl = "http://login.tw-platform.example/?act=user.phonelogin&lang=" + location;
			phoneRegistUrl = "http://login.tw-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://www.tw-platform.example/?act=mobilenew.main&lang="+location;
			bindInterface = "http://login.tw-platform.example/?act=user.phoneconversion&lang=" + location + "&v=2.0";
			changePasswordInterface = "http://login.tw-platform.example/?act=user.phonechangepwd&lang=" + location + "&v=2.0";
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/google/payinterfacev1195.php";
			googleChannel = "google";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/google/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/360/payinterface.php";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			// Empty endpoints in a region make any later request to them fail at once with code -4
			// through asyncRequest.
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.tw-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.tw-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://www.tw-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.tw-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.tw-platform.example/?act=mobile.go";
			INSTALL_ACT_URL = "http://api.kgc.tw-platform.example/?act=Convert.install";
			LP_API_URL = "http://m.tw.lp.global-platform.example/";
			AC_ID = "1002";
			PLATFORM_DOMAIN = "tw-site.example";
			NOTICE_LANAGE_1 = "您確定要關閉儲值頁面嗎？";
			NOTICE_LANAGE_2 = "確定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您確定要關閉此頁面嗎？";
			NOTICE_LANAGE_5 = "此手機不兼容試玩功能，請您嘗試註冊登錄";
		} else if(location.equals("my")) {
			// The my branch sends lang=zh to the account pages instead of its own location.
			loginUrl = "http://login.my-platform.example/?act=user.phonelogin&lang=zh";
			phoneRegistUrl = "http://login.my-platform.example/?act=user.phoneregist&lang=zh";
			mobileMainUrl = "http://www.my-platform.example/?act=mobilenew.main&lang=zh";
			bindInterface = "http://login.my-platform.example/?act=user.phoneconversion&lang=zh&v=2.0";
			changePasswordInterface = "http://login.my-platform.example/?act=user.phonechangepwd&lang=zh&v=2.0";
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/google_hk/payinterfacev1195.php";
			googleChannel = "google_hk";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/google_hk/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/360/payinterface.php";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.my-platform.example/?act=user.facebooklogin&lang=zh";
			thirdPartyLoginUrl = "http://login.my-platform.example/?act=user.thirdpartylogin&lang=zh";
			loginUrl2 = "http://www.my-platform.example/?act=mobile.login&lang=my&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.my-platform.example/?act=webpage.main&lang=my&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.my-platform.example/?act=mobile.go";
			AC_ID = "1004";
			PLATFORM_DOMAIN = "my-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
		} else if(location.equals("jp")) {
			// The jp branch leaves NOTICE_LANAGE_5 as it was and, unlike jp2, sets LP_API_URL and
			// the full list of channel endpoints.
			loginUrl = "http://login.jp-platform.example/?act=user.phonelogin&lang=" + location;
			phoneRegistUrl = "http://login.jp-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://www.jp-platform.example/?act=mobilenew.main&lang="+location;
			bindInterface = "http://login.jp-platform.example/?act=user.phoneconversion&lang=" + location + "&v=2.0";
			changePasswordInterface = "http://login.jp-platform.example/?act=user.phonechangepwd&lang=" + location + "&v=2.0";
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/google_hk/payinterfacev1195.php";
			googleChannel = "google_hk";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/google_hk/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/360/payinterface.php";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.jp-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.jp-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://www.jp-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.jp-platform.example/?act=webpage.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.jp-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.jp.lp.global-platform.example/";
			AC_ID = "1003";
			PLATFORM_DOMAIN = "jp-platform.example";
			NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
			NOTICE_LANAGE_2 = "確定";
			NOTICE_LANAGE_3 = "キャンセル";
			NOTICE_LANAGE_4 = "ログアウトしますか？";
		} else if(location.equals("jp2")) {
			// jp2 uses one host for account pages and for the pay prefix. It skips the tstore,
			// naver, alipay and other channel endpoints, and it is the only branch that sets the
			// inherit endpoints used by setInherit and inheritLogin.
			loginUrl = "http://sdk.api.m.jp-platform.example/?act=user.phonelogin&lang=jp";
			phoneRegistUrl = "http://sdk.api.m.jp-platform.example/?act=user.phoneregist&lang=jp";
			mobileMainUrl = "http://sdk.api.m.jp-platform.example/?act=mobile.main&lang=jp";
			bindInterface = "http://sdk.api.m.jp-platform.example/?act=user.phoneconversion&lang=jp&v=2.0";
			changePasswordInterface = "http://sdk.api.m.jp-platform.example/?act=user.phonechangepwd&lang=jp&v=2.0";
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://user.m.jp-platform.example/pay/proxy/google_hk/payinterfacev1195.php";
			googleChannel = "google_hk";
			googlePayInterfaceV3 = "http://user.m.jp-platform.example/pay/proxy/google_hk/payinterfacev3.php";
			payBaseUrl = "http://user.m.jp-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.m.jp-platform.example/?act=user.facebooklogin&lang=jp";
			thirdPartyLoginUrl = "http://sdk.api.m.jp-platform.example/?act=user.thirdpartylogin&lang=jp";
			loginUrl2 = "http://sdk.api.m.jp-platform.example/?act=mobile.login&lang=jp&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.m.jp-platform.example/?act=webpassport.main&lang=jp&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.m.jp-platform.example/?act=mobile.go";
			inheritUrl = "http://sdk.api.m.jp-platform.example/?act=user.setinherit&lang=jp";
			inheritLoginUrl = "http://sdk.api.m.jp-platform.example/?act=user.inherit&lang=jp";
			AC_ID = "1039";
			PLATFORM_DOMAIN = "m.jp-platform.example";
			NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
			NOTICE_LANAGE_2 = "確定";
			NOTICE_LANAGE_3 = "キャンセル";
			NOTICE_LANAGE_4 = "ログアウトしますか？";
		} else if(location.equals("zh")) {
			// zh clears the 360, lenovo and baidu endpoints but keeps the appota and amazon ones
			// on the shared payment host.
			loginUrl = "http://login.global-platform.example/?act=user.phonelogin&lang=" + location;
			phoneRegistUrl = "http://login.global-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://www.global-platform.example/?act=mobilenew.main&lang=" + location;
			bindInterface = "http://login.global-platform.example/?act=user.phoneconversion&v=2.0&lang="+location;
			changePasswordInterface = "http://login.global-platform.example/?act=user.phonechangepwd&v=2.0&lang="+location;
			adReportUrl = "http://zh.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://zh.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev1195.php";
			googleChannel = "googleplay";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.global-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.global-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpage.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.global-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.en.lp.global-platform.example/";
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
		} else if(location.equals("cn")) {
			// The cn family are the branches that set macCheckUrl and the loading text. Of them,
			// cn, cn-coc and cn-supercell also set CHECK_ORDER_INTERFACE, which turns checkOrder
			// on.
			loginUrl = "http://sdk.api.cn-platform.example/?act=user.phonelogin&lang=cn";
			phoneRegistUrl = "http://sdk.api.cn-platform.example/?act=user.phoneregist&lang=cn";
			mobileMainUrl = "http://sdk.api.cn-platform.example/?act=mobile.main&lang=cn";
			bindInterface = "http://sdk.api.cn-platform.example/?act=user.phoneconversion&lang=cn&v=2.0";
			changePasswordInterface = "http://sdk.api.cn-platform.example/?act=user.phonechangepwd&lang=cn&v=2.0";
			adReportUrl = "http://cn.mad.cn-platform.example/";
			MOBILE_CENTER_URL = "http://cn.mcenter.cn-platform.example/";
			googlePayInterfaceV1 = "http://pay.cn-platform.example/proxy/google/payinterfacev1195.php";
			googleChannel = "google";
			googlePayInterfaceV3 = "http://pay.cn-platform.example/proxy/google/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "http://pay.cn-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/360/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/baidu/payinterface.php";
			HUAWEI_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/huawei/payinterface.php";
			APPCHINA_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/appchina/payinterface.php";
			LEXUN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/lexun/payinterface.php";
			NEARME_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/nearme/payinterface.php";
			SUMSUNG_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/sumsung/payinterface.php";
			KKKWAN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/kkkwan/payinterface.php";
			UC_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/uc/payinterface.php";
			XXWAN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/xxwan/payinterface.php";
			LEWAN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/lewan/payinterface.php";
			YOUKU_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/youku/payinterface.php";
			CHECK_ORDER_INTERFACE = "http://pay.cn-platform.example/proxy/checkorder.php";
			payBaseUrl = "http://pay.cn-platform.example/";
			facebookLoginUrl = "http://sdk.api.cn-platform.example/?act=user.facebooklogin&lang="+location;
			thirdPartyLoginUrl = "http://sdk.api.cn-platform.example/?act=user.thirdpartylogin&lang="+location;
			loginUrl2 = "http://sdk.api.cn-platform.example/?act=mobile.login&lang=cn&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.cn-platform.example/?act=webpassport.main&lang=cn&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.cn-platform.example/?act=mobile.go";
			macCheckUrl = "http://item3.cn-platform.example/mpca/mac2u1u2.php";
			LP_API_URL = "http://m.lp.cn-platform.example/";
			AC_ID = "1000";
			PLATFORM_DOMAIN = "cn-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
			NOTICE_LANAGE_6 = "加载中...";
		} else if(location.equals("cn-bzwx")) {
			// cn-bzwx does not assign CHECK_ORDER_INTERFACE, appota or amazon, so those keep the
			// values of any earlier init and checkOrder stays inactive after a first init.
			loginUrl = "http://sdk.api.game-one.example/?act=user.phonelogin&lang=cn";
			phoneRegistUrl = "http://sdk.api.game-one.example/?act=user.phoneregist&lang=cn";
			mobileMainUrl = "http://sdk.api.game-one.example/?act=mobile.main&lang=cn";
			bindInterface = "http://sdk.api.game-one.example/?act=user.phoneconversion&lang=cn&v=2.0";
			changePasswordInterface = "http://sdk.api.game-one.example/?act=user.phonechangepwd&lang=cn&v=2.0";
			adReportUrl = "http://cn.mad.cn-platform.example/";
			MOBILE_CENTER_URL = "http://cn.mcenter.cn-platform.example/";
			googlePayInterfaceV1 = "http://pay.game-one.example/proxy/google/payinterfacev1195.php";
			googleChannel = "google";
			googlePayInterfaceV3 = "http://pay.game-one.example/proxy/google/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "http://pay.game-one.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/360/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/baidu/payinterface.php";
			HUAWEI_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/huawei/payinterface.php";
			APPCHINA_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/appchina/payinterface.php";
			LEXUN_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/lexun/payinterface.php";
			NEARME_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/nearme/payinterface.php";
			SUMSUNG_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/sumsung/payinterface.php";
			KKKWAN_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/kkkwan/payinterface.php";
			UC_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/uc/payinterface.php";
			XXWAN_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/xxwan/payinterface.php";
			LEWAN_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/lewan/payinterface.php";
			YOUKU_PAYMENT_INTERFACE = "http://pay.game-one.example/proxy/youku/payinterface.php";
			payBaseUrl = "http://pay.game-one.example/";
			facebookLoginUrl = "http://sdk.api.game-one.example/?act=user.facebooklogin&lang=cn";
			thirdPartyLoginUrl = "http://sdk.api.game-one.example/?act=user.thirdpartylogin&lang=cn";
			loginUrl2 = "http://sdk.api.game-one.example/?act=mobile.login&lang=cn&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.game-one.example/?act=webpassport.main&lang=cn&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.game-one.example/?act=mobile.go";
			macCheckUrl = "http://item3.cn-platform.example/mpca/mac2u1u2.php";
			LP_API_URL = "http://m.lp.game-one.example/";
			AC_ID = "1034";
			PLATFORM_DOMAIN = "game-one.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
			NOTICE_LANAGE_6 = "加载中...";
		} else if(location.equals("cn-coc")) {
			// cn-coc is one of the two branches that also replace POLL_API_URL.
			loginUrl = "http://sdk.api.coc.cn-platform.example/?act=user.phonelogin&lang=cn";
			phoneRegistUrl = "http://sdk.api.coc.cn-platform.example/?act=user.phoneregist&lang=cn";
			mobileMainUrl = "http://sdk.api.coc.cn-platform.example/?act=mobile.main&lang=cn";
			bindInterface = "http://sdk.api.coc.cn-platform.example/?act=user.phoneconversion&lang=cn&v=2.0";
			changePasswordInterface = "http://sdk.api.coc.cn-platform.example/?act=user.phonechangepwd&lang=cn&v=2.0";
			adReportUrl = "http://cn.mad.cn-platform.example/";
			MOBILE_CENTER_URL = "http://cn.mcenter.cn-platform.example/";
			googlePayInterfaceV1 = "http://pay.coc.cn-platform.example/proxy/google/payinterfacev1195.php";
			googleChannel = "google";
			googlePayInterfaceV3 = "http://pay.coc.cn-platform.example/proxy/google/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "http://pay.coc.cn-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/360/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/baidu/payinterface.php";
			HUAWEI_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/huawei/payinterface.php";
			APPCHINA_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/appchina/payinterface.php";
			LEXUN_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/lexun/payinterface.php";
			NEARME_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/nearme/payinterface.php";
			SUMSUNG_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/sumsung/payinterface.php";
			KKKWAN_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/kkkwan/payinterface.php";
			UC_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/uc/payinterface.php";
			XXWAN_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/xxwan/payinterface.php";
			LEWAN_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/lewan/payinterface.php";
			YOUKU_PAYMENT_INTERFACE = "http://pay.coc.cn-platform.example/proxy/youku/payinterface.php";
			CHECK_ORDER_INTERFACE = "http://pay.coc.cn-platform.example/proxy/checkorder.php";
			payBaseUrl = "http://pay.coc.cn-platform.example/";
			facebookLoginUrl = "http://sdk.api.coc.cn-platform.example/?act=user.facebooklogin&lang=cn";
			thirdPartyLoginUrl = "http://sdk.api.coc.cn-platform.example/?act=user.thirdpartylogin&lang=cn";
			loginUrl2 = "http://sdk.api.coc.cn-platform.example/?act=mobile.login&lang=cn&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.coc.cn-platform.example/?act=webpassport.main&lang=cn&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.coc.cn-platform.example/?act=mobile.go";
			macCheckUrl = "http://item3.cn-platform.example/mpca/mac2u1u2.php";
			LP_API_URL = "http://m.lp.coc.cn-platform.example/";
			POLL_API_URL = "http://api.apns.cn-platform.example/";
			AC_ID = "1037";
			PLATFORM_DOMAIN = "coc.cn-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
			NOTICE_LANAGE_6 = "加载中...";
		} else if(location.equals("cn-supercell")) {
			// cn-supercell reuses cn's hosts and adds the POLL_API_URL override.
			loginUrl = "http://sdk.api.cn-platform.example/?act=user.phonelogin&lang=cn";
			phoneRegistUrl = "http://sdk.api.cn-platform.example/?act=user.phoneregist&lang=cn";
			mobileMainUrl = "http://sdk.api.cn-platform.example/?act=mobile.main&lang=cn";
			bindInterface = "http://sdk.api.cn-platform.example/?act=user.phoneconversion&lang=cn&v=2.0";
			changePasswordInterface = "http://sdk.api.cn-platform.example/?act=user.phonechangepwd&lang=cn&v=2.0";
			adReportUrl = "http://cn.mad.cn-platform.example/";
			MOBILE_CENTER_URL = "http://cn.mcenter.cn-platform.example/";
			googlePayInterfaceV1 = "http://pay.cn-platform.example/proxy/google/payinterfacev1195.php";
			googleChannel = "google";
			googlePayInterfaceV3 = "http://pay.cn-platform.example/proxy/google/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "http://pay.cn-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/360/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/baidu/payinterface.php";
			HUAWEI_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/huawei/payinterface.php";
			APPCHINA_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/appchina/payinterface.php";
			LEXUN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/lexun/payinterface.php";
			NEARME_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/nearme/payinterface.php";
			SUMSUNG_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/sumsung/payinterface.php";
			KKKWAN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/kkkwan/payinterface.php";
			UC_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/uc/payinterface.php";
			XXWAN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/xxwan/payinterface.php";
			LEWAN_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/lewan/payinterface.php";
			YOUKU_PAYMENT_INTERFACE = "http://pay.cn-platform.example/proxy/youku/payinterface.php";
			CHECK_ORDER_INTERFACE = "http://pay.cn-platform.example/proxy/checkorder.php";
			payBaseUrl = "http://pay.cn-platform.example/";
			facebookLoginUrl = "http://sdk.api.cn-platform.example/?act=user.facebooklogin&lang=cn";
			thirdPartyLoginUrl = "http://sdk.api.cn-platform.example/?act=user.thirdpartylogin&lang=cn";
			loginUrl2 = "http://sdk.api.cn-platform.example/?act=mobile.login&lang=cn&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.cn-platform.example/?act=webpassport.main&lang=cn&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.cn-platform.example/?act=mobile.go";
			macCheckUrl = "http://item3.cn-platform.example/mpca/mac2u1u2.php";
			LP_API_URL = "http://m.lp.cn-platform.example/";
			POLL_API_URL = "http://api.apns.cn-platform.example/";
			AC_ID = "1000";
			PLATFORM_DOMAIN = "cn-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
			NOTICE_LANAGE_6 = "加载中...";
		} else if(location.equals("th")) {
			// th, th2, id, vn and vn2 set AC_ID to 0 and clear most of the other channel
			// endpoints, so only the Google receipts and the web payment page have a destination
			// there.
			loginUrl = "http://sdk.api.th-platform.example/?act=user.phonelogin&lang=th";
			phoneRegistUrl = "http://sdk.api.th-platform.example/?act=user.phoneregist&lang=th";
			mobileMainUrl = "http://sdk.api.th-platform.example/?act=mobile.main&lang=th";
			bindInterface = "http://sdk.api.th-platform.example/?act=user.phoneconversion&lang=th&v=2.0";
			changePasswordInterface = "http://sdk.api.th-platform.example/?act=user.phonechangepwd&lang=th&v=2.0";
			adReportUrl = "http://th.mad.th-platform.example/";
			MOBILE_CENTER_URL = "http://th.mcenter.th-platform.example/";
			googlePayInterfaceV1 = "http://www.th-platform.example/pay/proxy/google_hk_p/payinterfacev1195.php";
			googleChannel = "google_hk_p";
			googlePayInterfaceV3 = "http://www.th-platform.example/pay/proxy/google_hk_p/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "";
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.th-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.th-platform.example/?act=user.facebooklogin&lang="+location;
			thirdPartyLoginUrl = "http://sdk.api.th-platform.example/?act=user.thirdpartylogin&lang="+location;
			loginUrl2 = "http://sdk.api.th-platform.example/?act=mobile.login&lang=th&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.th-platform.example/?act=webpage.main&lang=th&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.th-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "th-platform.example";
			NOTICE_LANAGE_1 = "ท่านยืนยันต้องการปิดหน้าเติมเงินหรือไม่？";
			NOTICE_LANAGE_2 = "ตกลง";
			NOTICE_LANAGE_3 = "ยกเลิก";
			NOTICE_LANAGE_4 = "ท่านยืนยันต้องการออกใช่ไหม？";
		} else if(location.equals("th2")) {
			// th2 sends lang=th2 on most account URLs but lang=th for third-party login, and it
			// uses the English texts.
			loginUrl = "http://sdk.api.th-platform.example/?act=user.phonelogin&lang=th2";
			phoneRegistUrl = "http://sdk.api.th-platform.example/?act=user.phoneregist&lang=th2";
			mobileMainUrl = "http://sdk.api.th-platform.example/?act=mobile.main&lang=th2";
			bindInterface = "http://sdk.api.th-platform.example/?act=user.phoneconversion&lang=th2&v=2.0";
			changePasswordInterface = "http://sdk.api.th-platform.example/?act=user.phonechangepwd&lang=th2&v=2.0";
			adReportUrl = "http://th.mad.th-platform.example/";
			MOBILE_CENTER_URL = "http://th.mcenter.th-platform.example/";
			googlePayInterfaceV1 = "http://www.th-platform.example/pay/proxy/google_hk_p/payinterfacev1195.php";
			googleChannel = "google_hk_p";
			googlePayInterfaceV3 = "http://www.th-platform.example/pay/proxy/google_hk_p/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "";
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.th-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.th-platform.example/?act=user.facebooklogin&lang="+location;
			thirdPartyLoginUrl = "http://sdk.api.th-platform.example/?act=user.thirdpartylogin&lang=th";
			loginUrl2 = "http://sdk.api.th-platform.example/?act=mobile.login&lang=th2&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.th-platform.example/?act=webpage.main&lang=th2&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.th-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "th-platform.example";
			NOTICE_LANAGE_1 = "Close the payment page?";
			NOTICE_LANAGE_2 = "Okay";
			NOTICE_LANAGE_3 = "Cancel";
			NOTICE_LANAGE_4 = "Close the page?";
			NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
		} else if(location.equals("id")) {
			// id leaves NOTICE_LANAGE_5 as it was.
			loginUrl = "http://sdk.api.id-platform.example/?act=user.phonelogin&lang=id";
			phoneRegistUrl = "http://sdk.api.id-platform.example/?act=user.phoneregist&lang=id";
			mobileMainUrl = "http://sdk.api.id-platform.example/?act=mobile.main&lang=id";
			bindInterface = "http://sdk.api.id-platform.example/?act=user.phoneconversion&lang=id&v=2.0";
			changePasswordInterface = "http://sdk.api.id-platform.example/?act=user.phonechangepwd&lang=id&v=2.0";
			adReportUrl = "http://id.mad.id-platform.example/";
			MOBILE_CENTER_URL = "http://id.mcenter.id-platform.example/";
			googlePayInterfaceV1 = "http://www.id-platform.example/pay/proxy/google_hk_p/payinterfacev1195.php";
			googleChannel = "google_hk_p";
			googlePayInterfaceV3 = "http://www.id-platform.example/pay/proxy/google_hk_p/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "";
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.id-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.id-platform.example/?act=user.facebooklogin&lang="+location;
			thirdPartyLoginUrl = "http://sdk.api.id-platform.example/?act=user.thirdpartylogin&lang=id";
			loginUrl2 = "http://sdk.api.id-platform.example/?act=mobile.login&lang=id&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.id-platform.example/?act=webpage.main&lang=id&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.id-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "id-platform.example";
			NOTICE_LANAGE_1 = "Apakah Anda yakin ingin menutup halaman isi ulang?";
			NOTICE_LANAGE_2 = "Yakin";
			NOTICE_LANAGE_3 = "Batal";
			NOTICE_LANAGE_4 = "Anda yakin ingin keluar?";
		} else if(location.equals("vn")) {
			// vn and vn2 are the only branches that set APPOTA_CONFIG_INTERFACE, with the product
			// id appended as pid.
			loginUrl = "http://sdk.api.vn-platform.example/?act=user.phonelogin&lang=vn";
			phoneRegistUrl = "http://sdk.api.vn-platform.example/?act=user.phoneregist&lang=vn";
			mobileMainUrl = "http://sdk.api.vn-platform.example/?act=mobile.main&lang=vn";
			bindInterface = "http://sdk.api.vn-platform.example/?act=user.phoneconversion&lang=vn&v=2.0";
			changePasswordInterface = "http://sdk.api.vn-platform.example/?act=user.phonechangepwd&lang=vn&v=2.0";
			adReportUrl = "http://vn.mad.vn-platform.example/";
			MOBILE_CENTER_URL = "http://vn.mcenter.vn-platform.example/";
			googlePayInterfaceV1 = "http://www.vn-platform.example/pay/proxy/google_hk_p/payinterfacev1195.php";
			googleChannel = "google_hk_p";
			googlePayInterfaceV3 = "http://www.vn-platform.example/pay/proxy/google_hk_p/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "http://www.vn-platform.example/pay/proxy/appota/payinterface1.php";
			APPOTA_CONFIG_INTERFACE = "http://www.vn-platform.example/pay/proxy/appota/payconfig.php?pid="+productId;
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.vn-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.vn-platform.example/?act=user.facebooklogin&lang=vn";
			thirdPartyLoginUrl = "http://sdk.api.vn-platform.example/?act=user.thirdpartylogin&lang=vn";
			loginUrl2 = "http://sdk.api.vn-platform.example/?act=mobile.login&lang=vn&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.vn-platform.example/?act=webpassport.main&lang=vn&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.vn-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "vn-platform.example";
			NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
			NOTICE_LANAGE_2 = "Ok";
			NOTICE_LANAGE_3 = "Hủy";
			NOTICE_LANAGE_4 = "Bạn xác nhận muốn thoát ?";
			NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
		} else if(location.equals("vn2")) {
			// vn2 keeps vn's ad and mobile-center hosts but uses its own account and pay hosts.
			loginUrl = "http://sdk.api.game-two.example/?act=user.phonelogin&lang=vn";
			phoneRegistUrl = "http://sdk.api.game-two.example/?act=user.phoneregist&lang=vn";
			mobileMainUrl = "http://sdk.api.game-two.example/?act=mobile.main&lang=vn";
			bindInterface = "http://sdk.api.game-two.example/?act=user.phoneconversion&lang=vn&v=2.0";
			changePasswordInterface = "http://sdk.api.game-two.example/?act=user.phonechangepwd&lang=vn&v=2.0";
			adReportUrl = "http://vn.mad.vn-platform.example/";
			MOBILE_CENTER_URL = "http://vn.mcenter.vn-platform.example/";
			googlePayInterfaceV1 = "http://www.game-two.example/pay/proxy/google_hk_p/payinterfacev1195.php";
			googleChannel = "google_hk_p";
			googlePayInterfaceV3 = "http://www.game-two.example/pay/proxy/google_hk_p/payinterfacev3.php";
			tStorePurchaseUrl = "";
			naverPaymentInterface = "";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "";
			alipayNotifyUrl = "";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "http://www.game-two.example/pay/proxy/appota/payinterface1.php";
			APPOTA_CONFIG_INTERFACE = "http://www.game-two.example/pay/proxy/appota/payconfig.php?pid="+productId;
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.game-two.example/pay/";
			facebookLoginUrl = "http://sdk.api.game-two.example/?act=user.facebooklogin&lang=vn";
			thirdPartyLoginUrl = "http://sdk.api.game-two.example/?act=user.thirdpartylogin&lang=vn";
			loginUrl2 = "http://sdk.api.game-two.example/?act=mobile.login&lang=vn&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.game-two.example/?act=webpassport.main&lang=vn&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.game-two.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "game-two.example";
			NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
			NOTICE_LANAGE_2 = "Ok";
			NOTICE_LANAGE_3 = "Hủy";
			NOTICE_LANAGE_4 = "Bạn xác nhận muốn thoát ?";
			NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
		} else if(location.equals("kr")) {
			// kr reuses the global hosts with lang=kr. It differs from zh in its texts, its ad and
			// mobile-center hosts and the lenovo endpoint.
			loginUrl = "http://login.global-platform.example/?act=user.phonelogin&lang=" + location;
			phoneRegistUrl = "http://login.global-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://www.global-platform.example/?act=mobilenew.main&lang="+location;
			bindInterface = "http://login.global-platform.example/?act=user.phoneconversion&v=2.0&lang="+location;
			changePasswordInterface = "http://login.global-platform.example/?act=user.phonechangepwd&v=2.0&lang="+location;
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev1195.php";
			googleChannel = "googleplay";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/lenovo/payinterface.php";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.global-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.global-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpage.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.global-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.en.lp.global-platform.example/";
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
			NOTICE_LANAGE_2 = "확인";
			NOTICE_LANAGE_3 = "취소";
			NOTICE_LANAGE_4 = "종료하시겠습니까？";
			NOTICE_LANAGE_5 = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
		} else if(location.equals("kr2")) {
			// kr2 passes lang=kr2 through location and skips the alipay, 360, appota, amazon,
			// lenovo and baidu endpoints.
			loginUrl = "http://sdk.api.kr-platform.example/?act=user.phonelogin&lang=" + location;
			phoneRegistUrl = "http://sdk.api.kr-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://sdk.api.kr-platform.example/?act=mobile.main&lang="+location;
			bindInterface = "http://sdk.api.kr-platform.example/?act=user.phoneconversion&lang="+location+"&v=2.0";
			changePasswordInterface = "http://sdk.api.kr-platform.example/?act=user.phonechangepwd&lang="+location+"&v=2.0";
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://www.kr-platform.example/pay/proxy/googleplay/payinterfacev1195.php";
			googleChannel = "googleplay";
			googlePayInterfaceV3 = "http://www.kr-platform.example/pay/proxy/googleplay/payinterfacev3.php";
			tStorePurchaseUrl = "http://www.kr-platform.example/pay/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://www.kr-platform.example/pay/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "";
			ktPaymentInterface = "http://www.kr-platform.example/pay/proxy/kt/payinterfacev2047.php";
			payBaseUrl = "http://www.kr-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.kr-platform.example/?act=user.facebooklogin&lang="+location;
			thirdPartyLoginUrl = "http://sdk.api.kr-platform.example/?act=user.thirdpartylogin&lang="+location;
			loginUrl2 = "http://sdk.api.kr-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.kr-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://sdk.api.kr-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.lp.kr-platform.example/";
			AC_ID = "1033";
			PLATFORM_DOMAIN = "kr-platform.example";
			NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
			NOTICE_LANAGE_2 = "확인";
			NOTICE_LANAGE_3 = "취소";
			NOTICE_LANAGE_4 = "종료하시겠습니까？";
			NOTICE_LANAGE_5 = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
		} else if(location.equals("ru")) {
			// ru is the only branch that sets samsungPaymentInterface, and it uses the google_hk4
			// channel.
			loginUrl = "http://login.global-platform.example/?act=user.phonelogin&lang="+ location;
			phoneRegistUrl = "http://login.global-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://www.global-platform.example/?act=mobilenew.main&lang="+location;
			bindInterface = "http://login.global-platform.example/?act=user.phoneconversion&v=2.0&lang="+location;
			changePasswordInterface = "http://login.global-platform.example/?act=user.phonechangepwd&v=2.0&lang="+location;
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/google_hk4/payinterfacev1195.php";
			googleChannel = "google_hk4";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/google_hk4/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/360/payinterface.php";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/lenovo/payinterface.php";
			samsungPaymentInterface = "http://payment.global-platform.example/proxy/samsung/payinterface.php";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.global-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.global-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.global-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.en.lp.global-platform.example/";
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "Уверены, что хотите закрыть страницу пополнения?";
			NOTICE_LANAGE_2 = "Подтвердить";
			NOTICE_LANAGE_3 = "Отмена";
			NOTICE_LANAGE_4 = "Уверены, что хотите выйти?";
		} else if(location.equals("de")) {
			// de uses the eu hosts for account pages but the shared payment host.
			loginUrl = "http://login.eu.global-platform.example/?act=user.phonelogin&lang=" + location;
			phoneRegistUrl = "http://login.eu.global-platform.example/?act=user.phoneregist&lang=" + location;
			mobileMainUrl = "http://eu.global-platform.example/?act=mobilenew.main&lang="+location;
			bindInterface = "http://login.eu.global-platform.example/?act=user.phoneconversion&v=2.0&lang="+location;
			changePasswordInterface = "http://login.eu.global-platform.example/?act=user.phonechangepwd&v=2.0&lang="+location;
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev1195.php";
			googleChannel = "googleplay";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.eu.global-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.eu.global-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://eu.global-platform.example/?act=mobile.login&lang="+location+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.eu.global-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://eu.global-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.en.lp.global-platform.example/";
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
			NOTICE_LANAGE_2 = "Ja";
			NOTICE_LANAGE_3 = "Abbrechen";
			NOTICE_LANAGE_4 = "Wirklich abschließen?";
			NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
		} else {
			// Falls back to the location as the language, e.g. init with location "fr" and no
			// setLang gives lang=fr on every account URL. Because lang is static, a second init
			// with another unknown location keeps fr.
			if(lang == null || "".equals(lang)) {
				lang = location;
			}
			loginUrl = "http://login.global-platform.example/?act=user.phonelogin&lang=" + lang;
			phoneRegistUrl = "http://login.global-platform.example/?act=user.phoneregist&lang=" + lang;
			mobileMainUrl = "http://www.global-platform.example/?act=mobilenew.main&lang=" + lang;
			bindInterface = "http://login.global-platform.example/?act=user.phoneconversion&v=2.0&lang="+lang;
			changePasswordInterface = "http://login.global-platform.example/?act=user.phonechangepwd&v=2.0&lang="+lang;
			adReportUrl = "http://tw.mad.global-platform.example/";
			MOBILE_CENTER_URL = "http://tw.mcenter.global-platform.example/";
			googlePayInterfaceV1 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev1195.php";
			googleChannel = "googleplay";
			googlePayInterfaceV3 = "http://payment.global-platform.example/proxy/googleplay/payinterfacev3.php";
			tStorePurchaseUrl = "http://payment.global-platform.example/proxy/tstore/payinterface.php";
			naverPaymentInterface = "http://payment.global-platform.example/proxy/naver/payinterface.php";
			taiwanMobilePaymentInterface = "http://payment.global-platform.example/proxy/taiwanmobile/payinterfacev11816.php";
			ktPaymentInterface = "http://payment.global-platform.example/proxy/kt/payinterfacev2047.php";
			alipayNotifyUrl = "http://payment.global-platform.example/proxy/alipaymobile_zx/payinterface.php";
			QIHOO_360_PAYMENT_INTERFACE = "";
			APPOTA_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/appota/payinterface.php";
			AMAZON_PAYMENT_INTERFACE = "http://payment.global-platform.example/proxy/amazon/payinterface.php";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.global-platform.example/?act=user.facebooklogin&lang=" + lang;
			thirdPartyLoginUrl = "http://login.global-platform.example/?act=user.thirdpartylogin&lang=" + lang;
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+lang+"&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpage.main&lang="+lang+"&deviceType=android&u="+unionId+"&u2="+unionSid+"&pid="+productId;
			WEB_GO_SKIP_URL = "http://www.global-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.en.lp.global-platform.example/";
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "Close the payment page?";
			NOTICE_LANAGE_2 = "Okay";
			NOTICE_LANAGE_3 = "Cancel";
			NOTICE_LANAGE_4 = "Close the page?";
			NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
		}
		// These fields are stored after the branch chain, so the URLs above were built from the
		// method arguments, not from these fields.
		PRODUCT_ID = productId;
		UNION_ID = unionId;
		UNION_S_ID = unionSid;
		GAME_CODE = gameCode;
		SERVICE_LOCATION = location;
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PRODUCT_ID:" + PRODUCT_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_ID:" + UNION_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_SID:" + UNION_S_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_GAME_CODE:" + GAME_CODE);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_AC_ID:" + AC_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PLATFORM_DOMAIN:" + PLATFORM_DOMAIN);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVICE_LOCATION:" + SERVICE_LOCATION);
	}
	/**
	 * Cached device id from which the automatic account is derived. It is filled from getOpenUDID
	 * on first need, or set by the overloads that take an openUdid, and then reused by later
	 * autoRegist and bind calls.
	 */
	private static String openUdid = "";

		// 判断GoogleSdk的Activity是否已注册
		private static boolean hasGoogleSdk(Context context){
			Class<?> cls;
			Intent intent;
			try {
			    // The class is looked up by name, so an app without the GoogleSdk class still runs
			    // and this check just reports false.
			    cls = Class.forName("com.beldelin.platform.android.google.GoogleSdk");
			    intent = new Intent(context,cls);
		        PackageManager packageManager = context.getPackageManager();
		        // The class alone is not enough: the activity must also be declared in the app's
		        // manifest to resolve, otherwise doLogin leaves out the googleplus flag.
		        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if(resolveInfos.size()>0){
					return true;
				}
			} catch (ClassNotFoundException e) {
				// A class that cannot be loaded just leads to false. Only ClassNotFoundException
				// is caught here.
				BeldelinUtil.logd(Beldelin.class.getName(), e.getMessage());
			}
			return false;
		}

	/**
	 * 支付宝充值接口
	 * 
	 * @return void
	 */
	public static void alipayPurchase(final Context context, final String subject,
			final String body) {

		// The order request runs on asyncRequest's worker thread, so this callback runs off the UI
		// thread.
		getOrder("alipaymobile_zx", new GetOrderListener() {
			@Override
			public void onComplete(int retcode, String retmsg, BeldelinDataEntity entity) {
				// Only code 0 goes on to payment. Any other code is shown to the user as the
				// server's own message and ends the flow through purchaseClose.
				if (retcode == 0) {
					String data = entity.getData();
					try {
						// The data field must hold JSON with order_id. A missing key throws
						// JSONException and takes the failure path below.
						JSONObject obj = BeldelinUtil.parseJson(data);
						// 返回成功
						final String orderId = obj.getString("order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// Runs on the UI thread because context is cast to Activity for
								// runOnUiThread, so callers must pass an Activity.
								AlipayApi alipayApi = new AlipayApi(context);
								alipayApi.toPay(orderId, subject, body,
										alipayNotifyUrl);
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("alipayPurchase create order error");
						return;
					}
				} else {
					BeldelinToastUtil.showMessage(context, retmsg);
					Beldelin.purchaseClose("alipayPurchase create order error");
				}
			}
		});

	}

	/**
	 * amazon购买商品
	 * 
	 * @return void
	 */
	public static void amazonPurchase(final Context context,
			final String goodsId) {
		// The goods id becomes the only PAY_ORDER_EXT entry, which getOrder forwards as
		// customDataExt1.
		List<String> ext = new ArrayList<String>();
		ext.add("goodsId\":\"" + goodsId);
		PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
		// The amazon order endpoint is payBaseUrl plus proxy/amazon/getorderid.php.
		getOrder("amazon", new GetOrderListener() {
			@Override
			public void onComplete(int retcode, String retmsg, BeldelinDataEntity entity) {
				if (retcode == 0) {
					String data = entity.getData();
					try {
						JSONObject obj = BeldelinUtil.parseJson(data);
						//  返回成功
						final String orderId = obj.getString("order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// The store class is loaded by name, so an app without it still
								// runs. A lookup or invoke failure ends in the catch below.
								final String CLASS_NAME_AMAZON = "com.beldelin.platform.android.amazon.AmazonSdk";
								try {
									Class<?> cls = Class
											.forName(CLASS_NAME_AMAZON);
									// Resolves a static purchase(Context, String, String) method.
									// A different signature fails the lookup and closes the
									// purchase.
									Method method = cls.getDeclaredMethod(
											"purchase", Context.class,
											String.class, String.class);
									// For a static method the receiver argument is ignored, so
									// passing the Class object is enough.
									method.invoke(cls, context, orderId,
											goodsId);
								} catch (Exception e) {
									Log.e("com.beldelin.platform.android.Beldelin",
											"amazonPurchase:" + e.getMessage()
													+ ":");
									// Any reflection failure, including an exception thrown inside
									// purchase itself, closes the flow with this message.
									Beldelin.purchaseClose("amazonPurchase:" + e.getMessage());
								}
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "Generate order failed,please try again later.");

						Beldelin.purchaseClose("amazonPurchase create order error");
						return;
					}
				} else {
					BeldelinToastUtil.showMessage(context, "Generate order failed:" +retmsg + ",please try again later.");
					Beldelin.purchaseClose("amazonPurchase create order error");
				}
			}
		});

	}

	/**
	 * amazon平台验证
	 * 
	 * @return void
	 */

	public static void amazonPurchasePlatForm(String purchaseToken, String amazonUser,
			String requestId, String goodsId,String payPartnersOrderId, final PurchaseListener listener) {
		// An empty user id is only logged. The receipt is still posted.
		final String userId = Beldelin.BELDELIN_USER_ENTITY.getUserId();
		final String uname = Beldelin.BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":amazonPurchasePlatForm:userId is empty.");
		}

		// The receipt is sent as form fields. payPartnersOrderId goes out as
		// pay_partners_order_id, and doUnFinishedPurchase fills it from order_info_5 when it
		// replays a saved row.
		Bundle parameters = new Bundle();
		parameters.putString("ac_id", Beldelin.AC_ID);
		parameters.putString("user_id", userId);
		parameters.putString("user_name", uname);
		parameters.putString("pay_platform", Beldelin.PLATFORM_DOMAIN);
		parameters.putString("pid", Beldelin.PRODUCT_ID);
		parameters.putString("rid", Beldelin.SERVER_ID);
		parameters.putString("pay_partners_order_id", payPartnersOrderId);
		parameters.putString("purchaseToken", purchaseToken);
		parameters.putString("amazonUser", amazonUser);
		parameters.putString("requestId", requestId);
		parameters.putString("goods_id", goodsId);

		// An empty AMAZON_PAYMENT_INTERFACE reaches onMalformedURLException below and reports -4.
		Beldelin.asyncRequest(Beldelin.AMAZON_PAYMENT_INTERFACE, parameters,"POST", new RequestListener() {
			@Override
			public void onComplete(String response) {
				try {
					JSONObject obj = BeldelinUtil.parseJson(response);
					int retCode = obj.getInt("retcode");
					String retMsg = obj.getString("retmsg");

					// The caller's listener hears the code first. Only then, on code 0, does the
					// global success listener get the full reply, so a replay can delete its saved
					// row before the game is notified.
					listener.onComplete(retCode, retMsg);
					if(retCode==0&&(BELDELIN_PURCHASE_SUCCESS_LISTENER!=null)){
						BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
					}
				} catch (Exception e) {
					// A reply without retcode or retmsg maps to -5. An exception thrown by the
					// listener itself also lands here and causes a second call with -5.
					listener.onComplete(-5, e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				// Network failures pass the exception message: -2 for I/O, -3 for a missing
				// resource, -4 for a bad or empty URL.
				listener.onComplete(-2, e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage());

			}
		});
	}

	/**
	 * 异步访问接口
	 * 
	 * @param url
	 *            访问路径
	 * @param parameters
	 *            参数
	 * 
	 */

	public static void asyncRequest(final String url,final Bundle parameters,final String httpMethod, final RequestListener listener) {

		// An empty URL means initLocation never set this endpoint. The error is then delivered on
		// the caller's own thread, before any thread starts.
		if (url.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":Async Request Error:Beldelin Class not init.");
			listener.onMalformedURLException(new MalformedURLException("Beldelin Class not init."));
		}else{
			// Each request gets its own new Thread, so callbacks run there and concurrent requests
			// finish in no fixed order.
			new Thread() {
			public void run() {
				try {
					// The empty string goes in openUrl's fourth slot, the same slot initAd fills
					// with an Accept header value.
					String resp = BeldelinUtil.openUrl(url,httpMethod, parameters, "");
					listener.onComplete(resp);
				} catch (FileNotFoundException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":onFileNotFoundException:"+e.getMessage());
					listener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":MalformedURLException:"+e.getMessage());
					listener.onMalformedURLException(e);
				} catch (IOException e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":IOException:"+e.getMessage());
					listener.onIOException(e);
				}
			}
			}.start();
		}

	}

	/**
	 * 自动登录
	 * 
	 * @param context
	 *            当前的Activity
	 * @return BeldelinEntity 昆仑Entity
	 */
	public static BeldelinEntity autoRegist(Context context) {
		// Resolves the device id once and caches it in the static field for later autoRegist and
		// bind calls.
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		// Without a device id no account can be derived, so -110 with NOTICE_LANAGE_5 is returned
		// without contacting the server.
		if(openUdid==null||openUdid.equals("")){
			BeldelinEntity beldelinEntity = new BeldelinEntity();
			beldelinEntity.setRetCode(-110);
			beldelinEntity.setRetMsg(NOTICE_LANAGE_5);
			return beldelinEntity;
		}
		// Account and password come from the id. For id "0a1b2c3d4e5f", the account is
		// "0a1b2c3d4e5f@mobile" and the password is the first 10 characters, "0a1b2c3d4e", so the
		// id needs at least 10 characters.
		String account = openUdid + "@mobile";
		String password = openUdid.substring(0, 10);
		BeldelinEntity beldelinEntity =Beldelin.login(context, account, password);
		// Code 4 from login triggers registration with the same credentials. Any other code,
		// success or failure, is returned unchanged.
		if(beldelinEntity.getRetCode() == 4){
			beldelinEntity =Beldelin.regist(context, account, password);
		}
		return beldelinEntity;
	}

	/**
	 * Replaces the cached id with the caller's. bind and later autoRegist calls then use it too.
	 */
	public static BeldelinEntity autoRegist(Context context, String openUdid) {
		Beldelin.openUdid = openUdid;
		return Beldelin.autoRegist(context);
	}

	/**
	 * 自动登录
	 * 
	 * @param context
	 *            当前的Activity
	 * @param listener
	 *            回调接口
	 */
	public static void autoRegist(final Context context,
			final RegistListener listener) {
		// Same account derivation as the blocking version. The listener runs on asyncRequest's
		// worker thread.
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		if(openUdid!=null&&!openUdid.equals("")){
			final String account = openUdid + "@mobile";
			final String password = openUdid.substring(0, 10);
			Beldelin.login(context, account, password, new LoginListener() {
				@Override
				public void onComplete(int retcode, String retmsg,
						BeldelinEntity beldelinLocalUserEntity) {
					// Chains to regist only on code 4, passing the same listener, so the caller
					// gets one final result either way.
					if(retcode==4){
						regist(context, account, password, listener);
					}else{
						listener.onComplete(retcode, retmsg, beldelinLocalUserEntity);
					}
				}
			});
		}else{
			// Reported on the caller's thread with a null entity.
			listener.onComplete(-110, NOTICE_LANAGE_5, null);
		}

	}

	public static void autoRegist(Context context, RegistListener listener,
			String openUdid) {
		Beldelin.openUdid = openUdid;
		Beldelin.autoRegist(context, listener);
	}

	/**
	 * 购买前确认是否已获得监护人同意
	 */
	static void rejectUnderagePurchase(final Context context, final String purchaseData) {
		// Shows nothing when there is no user entity. It builds and shows a dialog, so it must run
		// on the UI thread.
		if (BELDELIN_USER_ENTITY != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The prompt and button labels are written as Unicode escapes.
			builder.setMessage("\u672c\u30b2\u30fc\u30e0\u306e\u30b2\u30fc\u30e0\u30dd\u30a4\u30f3\u30c8\u8cfc\u5165\u306b\u3064\u3044\u3066\u3001\u4fdd\u8b77\u8005\u306e\u65b9\u306e\u540c\u610f\u3092\u5f97\u3066\u3044\u307e\u3059\u304b\uff1f");
			// The positive button's listener is given the context and the purchase data. The
			// negative one gets only the context.
			builder.setPositiveButton("\u306f\u3044", new AgeConfirmClickListener(context, purchaseData));
			builder.setNegativeButton("\u3044\u3044\u3048", new MinorPurchaseDeniedListener(context));
			builder.create().show();
		}
	}

	/**
	 * 保存待查询的订单，用于丢单补查
	 */
	static void saveCheckOrder(String orderId) {
		// Writes a checkorder row for the current user so that doUnFinishedPurchase can run the
		// check again later. It silently does nothing when no store exists yet.
		if(beldelinDBmgr!=null&&BELDELIN_USER_ENTITY!=null){
			BeldelinOrderListEntity beldelinDBEntity = new BeldelinOrderListEntity();
	    	beldelinDBEntity.setUserId(BELDELIN_USER_ENTITY.getUserId());
	    	beldelinDBEntity.setUserName(BELDELIN_USER_ENTITY.getUname());
	    	// The unique id is the md5 of the order id, the same key checkOrder deletes on
	    	// confirmation.
	    	beldelinDBEntity.setUniqueId(BeldelinUtil.md5(orderId));
	    	beldelinDBEntity.setOrderChannel("checkorder");
	    	// The date is the epoch time in milliseconds, stored as a string.
	    	beldelinDBEntity.setOrderDate(String.valueOf(System.currentTimeMillis()));
	    	// order_info_1 carries the order id back to checkOrder during replay, and order_info_5
	    	// records the server.
	    	beldelinDBEntity.setOrderInfo1(orderId);
	    	beldelinDBEntity.setOrderInfo5(Beldelin.SERVER_ID);
	    	beldelinDBmgr.add(beldelinDBEntity);
		}
	}

	/**
	 * 绑定账号
	 * 
	 * @param context
	 *            当前的Activity
	 * @param newUserName
	 *            新的昆仑通行证帐号
	 * @param newPassword
	 *            新的昆仑通行证密码
	 * @return BeldelinEntity 昆仑Entity
	 */
	public static BeldelinEntity bind(Context context, String newUserName,
			String newPassword) {
		// The old credentials are the automatic device account from autoRegist, so bind turns that
		// device account into the named one.
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		String oldUserName = openUdid + "@mobile";
		String oldPassword = openUdid.substring(0, 10);
		Bundle parameters = new Bundle();
		parameters.putString("user_name", oldUserName);
		parameters.putString("new_user_name", newUserName);
		// Both passwords are sent as BeldelinUtil.md5 digests.
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));

		// Blocks for the reply. A failed request yields syncRequest's default reply with code -1.
		String resp = Beldelin.syncRequest(bindInterface, parameters, "POST");
		BeldelinEntity beldelinEntity = new BeldelinEntity(resp);
		// Only a successful bind replaces the current user, unlike login, which always replaces
		// it.
		if (beldelinEntity.getRetCode() == 0) {
			Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;
		}
		return beldelinEntity;

	}

	public static BeldelinEntity bind(Context context, String newUserName,
			String newPassword, String openUdid) {
		// Sets the cached device id before delegating, so the old account derives from the given
		// id.
		Beldelin.openUdid = openUdid;
		return Beldelin.bind(context, newUserName, newPassword);
	}

	/**
	 * 绑定账号
	 * 
	 * @param newUserName
	 *            新的昆仑通行证帐号
	 * @param newPassword
	 *            新的昆仑通行证密码
	 */
	public static void bind(final Context context, final String newUserName,
			final String newPassword, final BindListener listener) {
		// Same request as the blocking bind. The result arrives on the worker thread.
		if(openUdid==null||openUdid.equals("")){
			openUdid = Beldelin.getOpenUDID(context);
		}
		String oldUserName = openUdid + "@mobile";
		String oldPassword = openUdid.substring(0, 10);
		Bundle parameters = new Bundle();
		parameters.putString("user_name", oldUserName);
		parameters.putString("new_user_name", newUserName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));

		Beldelin.asyncRequest(bindInterface, parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String resp) {
						BeldelinEntity beldelinEntity = new BeldelinEntity(resp);
						int retCode = beldelinEntity.getRetCode();
						// As in the blocking version, the user entity changes only on code 0.
						if (retCode == 0) {
							BELDELIN_USER_ENTITY = beldelinEntity;
						}
						String retMsg = beldelinEntity.getRetMsg();
						listener.onComplete(retCode, retMsg, beldelinEntity);
					}

					@Override
					public void onIOException(IOException e) {
						// Network failures report -2, -3 or -4 with a null entity.
						listener.onComplete(-2, e.getMessage(), null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage(), null);
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage(), null);
					}

				});

	}

	public static void bind(Context context, String newUserName,
			String newPassword, BindListener listener, String openUdid) {
		Beldelin.openUdid = openUdid;
		Beldelin.bind(context, newUserName, newPassword, listener);
	}

	/**
	 * Sends the given user name with md5 digests of both passwords and blocks for the reply.
	 */
	public static BeldelinEntity changePassword(Context context, String userName,
			String oldPassword, String newPassword) {
		Bundle parameters = new Bundle();
		parameters.putString("user_name", userName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));
		String resp = Beldelin.syncRequest(changePasswordInterface, parameters, "POST");
		BeldelinEntity beldelinEntity = new BeldelinEntity(resp);
		// A successful reply replaces the current user with the entity parsed from it.
		if (beldelinEntity.getRetCode() == 0) {
			BELDELIN_USER_ENTITY = beldelinEntity;
		}
		return beldelinEntity;
	}

	/**
	 * 获取修改密码
	 *
	 * @param userName 用户名
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param listener 回调接口
	 */
	public static void changePassword(Context context, String userName,
			String oldPassword, String newPassword, final ChangePwdListener listener) {

		Bundle parameters = new Bundle();
		parameters.putString("user_name", userName);
		parameters.putString("password", BeldelinUtil.md5(oldPassword));
		parameters.putString("new_password", BeldelinUtil.md5(newPassword));
		// Asynchronous variant with the same replacement rule. The listener runs on the worker
		// thread.
		Beldelin.asyncRequest(changePasswordInterface, parameters, "POST",new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinEntity beldelinEntity = new BeldelinEntity(response);
				int retCode = beldelinEntity.getRetCode();
				if (retCode == 0) {
					BELDELIN_USER_ENTITY = beldelinEntity;
				}
				String retMsg = beldelinEntity.getRetMsg();
				listener.onComplete(retCode, retMsg, beldelinEntity);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage(), null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}
		});
	}

	/**
	 * Polls the order-check endpoint until it confirms an order. retryCount is both the attempt
	 * number and the mode: 0 to 4 are live attempts that save the order and retry, 5 ends the run,
	 * and a negative value (a row id from doUnFinishedPurchase) makes one attempt only.
	 */
	protected static void checkOrder(final int retryCount,final String orderId){
		// After the fifth failed live attempt the timer is cancelled and started again, the same
		// reset that purchaseClose performs.
		if(retryCount>=5){
			BeldelinTimer.cancel();
			BeldelinTimer.start();
			return;
		}
		// Regions without the check endpoint skip the whole mechanism, including saving the order.
		if("".equals(CHECK_ORDER_INTERFACE)){
			return;
		}
		// Created on first use. The cached pool reuses idle threads, so the sleeping retries do
		// not block each other.
		if(cachedThreadPool==null){
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		cachedThreadPool.execute(new Runnable() {
		    public void run() {
		    	try {
					Bundle parameters = new Bundle();
					parameters.putString("oid", orderId);
					// With no user entity the request sends an empty klsso.
					String klsso = BELDELIN_USER_ENTITY==null?"":BELDELIN_USER_ENTITY.getKLSSO();
					parameters.putString("klsso", klsso);
					// Any exception here, from the network or from parsing, falls through to the
					// retry code below.
					String response = BeldelinUtil.openUrl(CHECK_ORDER_INTERFACE,"GET", parameters, "");
					JSONObject jsonObject = BeldelinUtil.parseJson(response);
					// Only an explicit retcode of 0 counts as confirmed. A reply without retcode
					// counts as a failure.
					if (jsonObject!=null&&jsonObject.has("retcode")&&jsonObject.optInt("retcode")==0) {
						if(beldelinDBmgr!=null){
							// Deletes the saved row by the md5 key that saveCheckOrder wrote,
							// whether it came from this run or an earlier one.
							beldelinDBmgr.deleteUniqueId(BeldelinUtil.md5(orderId));
						}
						if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
							BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
						}
						// Returning here stops the retry chain.
						return;
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":checkOrder:"+e.getMessage());
				}
				// Negative counts are replays, so a failed replay schedules nothing and leaves its
				// row for the next doUnFinishedPurchase.
				if(retryCount >= 0){
					// Each failed live attempt saves the order again under the same unique id, so
					// the order is kept even if the app stops before it is confirmed.
					Beldelin.saveCheckOrder(orderId);
		    		try {
		    			// Waits 5 seconds on a pool thread. checkOrder(0, id) that keeps failing
		    			// runs attempts 0 to 4 about 5 seconds apart and then calls itself with 5,
		    			// which resets the timer.
		    			Thread.sleep(5000);
		    		} catch (InterruptedException e) {
		    			// Restores the interrupt flag and goes on to the next attempt without
		    			// waiting.
		    			Thread.currentThread().interrupt();
		    		}
					// The next attempt is a new task on the pool, and this task then ends.
					checkOrder(retryCount+1,orderId);
				}
		    }
		});
		
	}

	/**
	 * 获取版本信息
	 *
	 * @param appId 游戏Pid
	 * @return BeldelinVersionEntity
	 */
	public static BeldelinVersionEntity checkVersion(String appId) {
		// Asks the mobile center for the latest version of appId and blocks. A failure gives an
		// entity parsed from syncRequest's -1 default.
		Bundle parameters = new Bundle();
		parameters.putString("appid", appId);
		parameters.putString("act", "User.getLastVersion");
		String resp = Beldelin.syncRequest(MOBILE_CENTER_URL, parameters, "GET");
		return new BeldelinVersionEntity(resp);
	}

	/***
	 * 获取版本信息
	 *
	 * @param appId pid
	 * @param listener 回调接口
	 */
	public static void checkVersion(String appId,
			final CheckVersionListListener listener) {
		
			// The same query, run on a worker thread.
			Bundle parameters = new Bundle();
			parameters.putString("appid", appId);
			parameters.putString("act", "User.getLastVersion");
			Beldelin.asyncRequest(MOBILE_CENTER_URL, parameters, "GET",
					new RequestListener() {
						@Override
						public void onComplete(String response) {
							BeldelinVersionEntity beldelinVersionEntity = new BeldelinVersionEntity(
									response);
							// A reply without a last version is reported as -5 with a null entity,
							// whatever the server's own code was.
							if (beldelinVersionEntity.getLastVersion() == null
									|| beldelinVersionEntity.getLastVersion()
											.equals(""))
								listener.onComplete(-5, "checkVersion Error",
										null);
							else {
								listener.onComplete(0, "success", beldelinVersionEntity);
							}
							
						}
						@Override
						public void onIOException(IOException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":initVersion:"+e.getMessage());
							listener.onComplete(-2, e.getMessage(), null);
						}
						@Override
						public void onFileNotFoundException(
								FileNotFoundException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":initVersion:"+e.getMessage());
							listener.onComplete(-3, e.getMessage(), null);
						}
						@Override
						public void onMalformedURLException(
								MalformedURLException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":initVersion:"+e.getMessage());
							listener.onComplete(-4, e.getMessage(), null);
						}
					});
		
	}

	
	/**
	 * 登录网页 判断是否有facebook,google+;
	 * 
	 * @param context
	 *            Activity实例
	 * @return void 打开登录页面
	 */
	public static void doLogin(Context context, LoginListener listener) {
		// The web login dialog reports through this static listener. redirectUrl clears it, and
		// facebookTokenLogin skips its own tracking while it is set.
		Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER = listener;
		// Measured only once, so a later rotation does not update the stored size.
		if(WINDOW_HEIGHT==0){
			WINDOW_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
			WINDOW_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		}
		// Appends to the static field itself, so the size, e.g. &width=1080&height=1920, stays in
		// WEB_LOGIN_URL2 for all later calls and is added only once.
		if(!WEB_LOGIN_URL2.contains("width")){
			WEB_LOGIN_URL2 += "&width="+WINDOW_WIDTH+"&height="+WINDOW_HEIGHT;
		}
		// fbapp=true is added when the manifest declares a Facebook application id.
		String facebookAppId = BeldelinUtil.getMetadata(context,"com.facebook.sdk.ApplicationId");
		boolean fbApp = facebookAppId!=null;
		String fbappParam = fbApp?"&fbapp=true":"";
		
		// A per-location value read through BeldelinUtil.readData under a key such as kl_utmp_tw.
		// It is forwarded as kl_utmp only when present.
		String klUtmp = (BeldelinUtil.readData("kl_utmp_"+SERVICE_LOCATION));
		if(klUtmp==null||"".equals(klUtmp)){
			klUtmp = "";
		}else{
			klUtmp = "&kl_utmp="+klUtmp;
		}
		// googleplus=true is added only when the GoogleSdk activity resolves.
		boolean hasGoogleSdk = hasGoogleSdk(context);
		String glApp = (hasGoogleSdk)?"&googleplus=true":"";
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":doLogin:"+WEB_LOGIN_URL2+fbappParam+glApp+klUtmp);
		// The final URL is WEB_LOGIN_URL2 followed by the fbapp, googleplus and kl_utmp parts in
		// that order, each left out when not applicable.
		new BeldeLinLoginDialog(context, WEB_LOGIN_URL2+fbappParam+glApp+klUtmp).show();
	}

	/**
	 * 保存未完成的amazon消费记录
	 * 
	 * @return
	 */
	public static void doSaveUnFinishedAmazonPurchase(String ids,   
			String productId,String requestId,String goodsId,String orderid) {
		// Saves a receipt under the amazon channel. doUnFinishedPurchase passes the fields back to
		// amazonPurchasePlatForm by position: info1 as purchaseToken, info2 as amazonUser, info3
		// as requestId, info4 as goodsId and info5 as payPartnersOrderId.
		if(beldelinDBmgr!=null){
			BeldelinOrderListEntity beldelinDBEntity = new BeldelinOrderListEntity();
	    	beldelinDBEntity.setUserId(BELDELIN_USER_ENTITY.getUserId());
	    	beldelinDBEntity.setUserName(BELDELIN_USER_ENTITY.getUname());
	    	// The md5 of requestId is the row's unique id.
	    	beldelinDBEntity.setUniqueId(BeldelinUtil.md5(requestId));
	    	beldelinDBEntity.setOrderChannel("amazon");
	    	beldelinDBEntity.setOrderDate(String.valueOf(System.currentTimeMillis()));
	    	beldelinDBEntity.setOrderInfo1(ids);
	    	beldelinDBEntity.setOrderInfo2(productId);
	    	beldelinDBEntity.setOrderInfo3(requestId);
	    	beldelinDBEntity.setOrderInfo4(goodsId);
	    	beldelinDBEntity.setOrderInfo5(orderid);
	    	beldelinDBmgr.add(beldelinDBEntity);
		}
	}


	/**
	 * 回调接口
	 */
	public static interface CheckVersionListListener {
		/**
		 * Receives 0 and the parsed version on success, -5 when the reply has no last version, or
		 * -2, -3 or -4 with a null entity when the request failed.
		 */
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinVersionEntity beldelinVersionEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface RegistListener {
		/**
		 * Used by autoRegist, regist and thirdPartyLogin. The entity is null when the request
		 * itself failed.
		 */
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinLocalUserEntity);
	}

	/**
	 * Receives the bind result. The entity is null when the request itself failed.
	 */
	public static interface BindListener {
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinLocalUserEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface ChangePwdListener {
		/**
		 * Receives the changePassword result, with the same null-entity rule on request failures.
		 */
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinEntity beldelinLocalUserEntity);
	}

	/**
	 * 回调接口
	 */
	public static interface GetOrderListener {
		/**
		 * Receives getOrder's code, message and entity. On code 0 the entity's data field holds
		 * the order JSON with order_id.
		 */
		public abstract void onComplete(int retcode, String retmsg,
				BeldelinDataEntity beldelinDataEntity);
	}

    /**
     * 退出监听器
     */
    public interface OnExitCompleteListener {
        /**
         * Called by exit after the user is cleared. It is never called when exit gets a null
         * context.
         */
        public void onComplete();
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
        // Rows are written only when the store exists. Replay passes info1 to
        // naverPurchasePlatForm as result, info2 as extra and info3 as the partner order id.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // Keyed by the md5 of the second argument, which replay sends as extra.
            okListEntity.setUniqueId(BeldelinUtil.md5(ProductsId));
            okListEntity.setOrderChannel("naver");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");

            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(ProductsId);
            okListEntity.setOrderInfo3(ServerId);
            // info5 records the current SERVER_ID, not the third argument.
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedGooglePlayPurchase(String DeviceInfo, String ProductsId, String ServerId, String DeveloperPrice) {
        // Replay passes info1 to googlePlayPurchasePlatForm as signedData, info2 as signature,
        // info3 as goodsId and info4 as cpOrderId, so the arguments must be saved in that order
        // whatever their names here.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // Keyed by the md5 of the first argument, the signed data on replay.
            okListEntity.setUniqueId(BeldelinUtil.md5(DeviceInfo));
            okListEntity.setOrderChannel(
                    "googleplay");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");

            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(ProductsId);
            okListEntity.setOrderInfo3(ServerId);
            okListEntity.setOrderInfo4(DeveloperPrice);
            okListEntity.setOrderInfo5(SERVER_ID);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedTStroePurchase(String nServerId, String szProductName, String szPrice, String szUserID) {
        // Replay passes info1 as appId, info2 as goodsId, info3 as tid and info4 as the partner
        // order id to tStorePurchasePlatForm, so the third argument must be a tid with at least
        // three underscore-separated parts.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // Keyed by the md5 of the third argument, the tid.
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
        // Stored like the older tstore row but under channel tstorev13. Replay calls
        // tStorePurchasePlatFormV13 with an empty txid.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            okListEntity.setUniqueId(BeldelinUtil.md5(szPrice));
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
        // Replay calls samsungPurchasePlatForm with info1 as price, info2 as partner order id,
        // info4 as verifyUrl and info5 as checkcode, and splits info3 back into goodsId and
        // historyId.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // Keyed by the md5 of the second argument.
            okListEntity.setUniqueId(BeldelinUtil.md5(userVersion));
            okListEntity.setOrderChannel("samsung");
            okListEntity.setOrderDate(System.currentTimeMillis() + "");
            okListEntity.setOrderInfo1(DeviceInfo);
            okListEntity.setOrderInfo2(userVersion);
            // 商品id与游戏价格以 "___" 拼接保存
            okListEntity.setOrderInfo3(ProductsId + "___" + gamePrice);
            okListEntity.setOrderInfo4(DeveloperPrice);
            // Unlike the other savers, info5 holds the given last argument rather than SERVER_ID.
            okListEntity.setOrderInfo5(ServerId);
            Beldelin.beldelinDBmgr.add(okListEntity);
        }
    }

    /**
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedKTPurchase(String DeviceInfo, String userVersion, String ProductsId, String ServerId) {
        // Replay calls kTPurchasePlatForm with info1 as appId, info2 as goodsId, info3 as tId and
        // info4 as pgTid.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // Keyed by the md5 of the third argument, the tId on replay.
            okListEntity.setUniqueId(BeldelinUtil.md5(ProductsId));
            okListEntity.setOrderChannel("kt");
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
     * 本地存入未完成的支付订单，用于中断后的补救性访问
     */
    public static void doSaveUnFinishedTWMobilePurchase(String DeviceInfo, String userVersion, String ProductsId, String ServerId) {
        // Replay calls twMobilePurchasePlatForm with info1 as the store user id, info2 as goodsId,
        // info3 as tid and info4 as the partner order id.
        if (Beldelin.beldelinDBmgr != null) {
            BeldelinOrderListEntity okListEntity = new BeldelinOrderListEntity();
            okListEntity.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
            okListEntity.setUserName(Beldelin.BELDELIN_USER_ENTITY.getUname());
            // Keyed by the md5 of the third argument, the tid on replay.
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
            // Fetches only rows for the current user id and SERVER_ID, so it must be called after
            // the user and the server are set.
            Cursor cur = Beldelin.beldelinDBmgr.queryOrderList(
                    Beldelin.BELDELIN_USER_ENTITY.getUserId(), SERVER_ID);
            // An empty cursor is after its last row at once, so the loop body never runs.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                // This is the row's _id, used to delete the row later, not a payment order id.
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
                // Channels are compared in lower case, and every saver writes them in lower case.
                // A row whose channel matches none of these branches is skipped.
                if (orderChannel.toLowerCase().equals("checkorder")) {
                    // checkorder rows are replayed with the negated row id, e.g. row 12 becomes
                    // checkOrder(-12, ...), which makes one attempt and neither saves nor retries.
                    Beldelin.checkOrder(0 - orderId, orderInfo1);
                }
                if (orderChannel.toLowerCase().equals("samsung")) {
                    String szDescription = orderInfo3;
                    // Splits the stored goodsId___historyId value, e.g. "gem_100___120" gives
                    // "gem_100" and "120". The single underscore inside gem_100 does not split.
                    String[] descriptionArray = szDescription.split("___");
                    // Each replay is asynchronous. Its callback deletes the row by _id only on
                    // code 0, and other codes are only logged, so the row stays for the next
                    // replay.
                    Beldelin.samsungPurchasePlatForm(orderInfo1, orderInfo2,
                            descriptionArray[0], orderInfo4, descriptionArray[1], orderInfo5, new PurchaseListener() {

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
                if (orderChannel.toLowerCase().equals("googleplay")) {
                    // Arguments come back in the order doSaveUnFinishedGooglePlayPurchase stored
                    // them.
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
                    // tstore replays take the tid from info3, whose date part is parsed before any
                    // request.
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
                    // v13 rows are replayed with an empty txid because the saver stores none.
                    Beldelin.tStorePurchasePlatFormV13(orderInfo1, orderInfo2,
                            orderInfo3, "", orderInfo4, new PurchaseListener() {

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
                    // twmobile rows go back in the saver's positional order.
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
                    // kt rows go back in the saver's positional order.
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
                    // Amazon rows use all five info fields.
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
                    // naver rows use only the first three info fields.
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
            // Runs right after every row has been dispatched, while the replay requests are still
            // in flight.
            Beldelin.beldelinDBmgr
                    .deleteOld(7);
            // The callbacks captured the row values and _id, not the cursor, so closing it here
            // does not affect them.
            cur.close();
        }

    }

    /**
     * 下载更新
     */
    public static void downloadApk(final Context context,
                                   final String downloadLink, final String apkMd5,
                                   final boolean forceUpdate, final DownloadListener listener) {
        // These values are read on the calling thread. The download is started on the UI thread,
        // so context must be an Activity.
        final String app_name = BeldelinUtil.getApplicationName(context);
        final String package_name = context.getPackageName();
        // The new version is announced as the current version code plus one, e.g. 41 becomes "42".
        final int version_code = BeldelinUtil.getApplicationVersionCode(context) + 1;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null md5 becomes the string "null" through the + "" conversion.
                BeldelinDownloadManager.getInstance().init(forceUpdate, false, listener)
                        .start(context, app_name, apkMd5 + "", package_name, version_code + "", downloadLink);
            }
        });
    }

    /**
     * Clears the user and then calls the listener, going through the exit ad first when the
     * float-button service class can be loaded.
     */
    public static void exit(final Context context,
                            final OnExitCompleteListener listener) {
        // With a null context nothing happens and the listener is never called.
        if (context != null) {
            Class<?> cls = null;
            try {
                // The service class may not be on the classpath, and its absence only changes
                // which path is taken.
                cls = Class
                        .forName("com.beldelin.platform.android.floatbutton.BackgroundService");
            } catch (ClassNotFoundException e) {
                BeldelinUtil
                        .logd("com.beldelin.platform.android.Beldelin", "floatbutton.BackgroundService not available");
            }
            if (cls != null && context != null) {
                final Class<?> serviceClass = cls;
                // The cleanup runs inside the OnExitCompleteListener given to showExitAd, so the
                // service is stopped and the user cleared only when the ad view calls back.
                BeldelinAdView.getInstance().showExitAd(context, new OnExitCompleteListener() {
                    @Override
                    public void onComplete() {
                        try {
                            Intent intent = new Intent(context,serviceClass);
                            context.stopService(intent);
                            BeldelinUtil
                                    .logd("com.beldelin.platform.android.Beldelin", "stop BackgroundService");
                        } catch (Exception e) {
                            BeldelinUtil
                                    .logd("com.beldelin.platform.android.Beldelin",
                                            "floatbutton.BackgroundService not available");
                        }
                        // Clearing means a new default entity rather than null, so later reads of
                        // uid or klsso do not meet a null object.
                        BELDELIN_USER_ENTITY = new BeldelinEntity();
                        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "exit SDK");
                        listener.onComplete();
                    }
                });
            }else{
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
        // Opens the region's mobile.login page built in initLocation with the union ids and
        // product id. Results arrive through the static web login listener.
        Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER = listener;
        new BeldeLinLoginDialog(context, loginUrl2).show();
    }

    /**
     * FaceBook App使用此方法登录
     */
    public static void facebookAppLogin(final Context context,
                                        final LoginListener listener) {
        // The listener is stored before the class lookup, so it stays registered even when
        // FBActivity cannot be loaded.
        Beldelin.BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = listener;
        Class<?> cls = null;
        try {
            // FBActivity is loaded by name. When it cannot be loaded the user sees a toast and
            // nothing else happens.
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
            // The activity must also be declared in the manifest. When it is not, the call does
            // nothing and no callback fires.
            if (context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                // The act extra names the operation: login here, and feed, getAppFriends,
                // getFriends, getFriendsByNamePrefix or request in the other Facebook methods.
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

                // Calls FBActivity's static no-argument logout. The session class lookup only
                // checks that the Facebook SDK is present before the call.
                Method logoutMethod = cls.getDeclaredMethod("logout");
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
        // Starts FBActivity with act=feed and the five feed fields as extras, under the same
        // load-and-resolve checks as facebookAppLogin.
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

            // Null arguments are put in as null extras.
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
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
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
        // Stores the listener in the static feed field before starting the same flow.
        Beldelin.BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = listener;
        facebookPublishFeed(context, name, caption, description, link, picture);
    }

    /**
     * GET 请求FB API getAppFriends
     */
    public static void facebookGetAppFriends(final Context context,
                                             RequestListener listener, int limit, int offset,
                                             boolean isAppUser) {
        // Passes limit, offset and isAppUser to FBActivity as extras under act=getAppFriends.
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
            params.putBoolean("isAppUser", isAppUser);
            params.putInt("limit", limit);
            params.putInt("offset", offset);
            // The listener is stored only after the class loads, so when it cannot be loaded the
            // previous listener stays in place.
            FACEBOOK_GET_APP_FRIENDS_LISTENER = listener;
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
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
        // Same flow with act=getFriends, passing only limit and offset.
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
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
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
            RequestListener listener,
            String namePrefix, int limit, int offset) {
        // Same flow with act=getFriendsByNamePrefix, adding the name prefix to the extras.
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
            FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER = listener;
            Intent intent = new Intent();
            intent.setClass(context, cls);
            if (context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                intent.putExtra("act", "getFriendsByNamePrefix");
                intent.putExtras(params);
                context.startActivity(intent);
            }
        }
    }
	private static String extraConfig = "";
	/**
	 * The latest raw server-list reply, written by every getServerList and getServerListJson call.
	 */
	private static String serverListJson = "";

	/**
	 * Starts FBActivity with act=request and the message. No recipients are set, unlike
	 * facebookSendRequestByIds.
	 */
	public static void facebookSendRequest(final Context context,
			String message) {
		Class clazz = null;
		try {
			clazz = Class
					.forName("com.beldelin.platform.android.facebook.FBActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"FBActivity not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
		if (clazz != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0;
			if (resolved) {
				intent.putExtra("act", "request");
				intent.putExtras(params);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Stores the request listener before delegating.
	 */
	public static void facebookSendRequest(final Context context,
			String message, DialogListener listener) {
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequest(context, message);
	}

	/**
	 * The same request flow with an explicit list of recipients.
	 */
	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> ids) {
		Class clazz = null;
		try {
			clazz = Class
					.forName("com.beldelin.platform.android.facebook.FBActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"FBActivity not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
		if (clazz != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			String to = "";
			// Joins the ids with commas and no trailing comma: ["11","22","33"] gives "11,22,33",
			// and an empty list gives an empty to value.
			for (int i = 0; i < ids.size(); i++) {
				to += (i == ids.size() - 1 ? ids.get(i) : ids.get(i) + ",");
			}
			params.putString("to", to);
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0;
			if (resolved) {
				intent.putExtra("act", "request");
				intent.putExtras(params);
				context.startActivity(intent);
			}
		}
	}

	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> ids, DialogListener listener) {
		// Both ...ByIds overloads share the request listener field with facebookSendRequest.
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequestByIds(context, message, ids);
	}

	/**
	 * Trades a Facebook access token for a platform account. Both the static Facebook listener and
	 * the passed listener are notified, each only when it is not null.
	 */
	public static void facebookTokenLogin(final Context context,
			String accessToken, final LoginListener loginListener) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("pid", PRODUCT_ID);
		// The app id comes from the manifest meta-data com.facebook.sdk.ApplicationId.
		bundle.putString("fb_app_id", BeldelinUtil.getMetadata(context,
				"com.facebook.sdk.ApplicationId"));
		asyncRequest(facebookLoginUrl, bundle, "POST", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-4,
							e.getMessage(), null);
				if (loginListener != null)
					loginListener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-2,
							e.getMessage(), null);
				if (loginListener != null)
					loginListener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-3,
							e.getMessage(), null);
				if (loginListener != null)
					loginListener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				// The current user is replaced by the parsed reply even when the reply reports a
				// failure.
				BeldelinEntity entity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = entity;
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null)
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(retcode,
							retmsg, entity);
				if (loginListener != null)
					loginListener.onComplete(retcode, retmsg, entity);
				// On success, poll registration and tracking start only when no web login listener
				// is set. The tracker event is reg for a new user and login otherwise.
				if (retcode == 0) {
					if (BELDELIN_WEB_LOGIN_DIALOG_LISTENER == null) {
						BeldelinPollService.pollServiceRegist(context);
						BeldelinSdkTracker.beldelinRegistTracker(context, entity
								.getIsNewUser() ? "reg" : "login", 0);
					}
				}
			}
		});
	}

	/**
	 * Blocking ad-config query to the mobile center. A failed request yields the -1 default.
	 */
	public static BeldelinDataEntity getAdShow(String appid) {
		Bundle bundle = new Bundle();
		bundle.putString("appid", appid);
		bundle.putString("act", "User.getADShow");
		String response = syncRequest(MOBILE_CENTER_URL, bundle, "GET");
		return new BeldelinDataEntity(response);
	}

	/**
	 * Asynchronous variant. On any reply the listener gets the entity's own code and message.
	 */
	public static void getAdShow(String appid, final GetAdShowListener listener) {
		Bundle bundle = new Bundle();
		bundle.putString("appid", appid);
		bundle.putString("act", "User.getADShow");
		asyncRequest(MOBILE_CENTER_URL, bundle, "GET", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getAdShow:" + e.getMessage());
				listener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getAdShow:" + e.getMessage());
				listener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getAdShow:" + e.getMessage());
				listener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				BeldelinDataEntity entity = new BeldelinDataEntity(response);
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				listener.onComplete(retcode, retmsg, entity);
			}
		});
	}

	/**
	 * Derives a per-device id: the device id first, then the Android id when that is empty, and a
	 * third source when the value equals one fixed constant. The result is md5-hashed and
	 * lower-cased.
	 */
	public static String getOpenUDID(Context context) {
		String value = null;
		try {
			value = BeldelinUtil.getLocalDeviceId(context);
			if (value == null || value.equals(""))
				value = BeldelinUtil.getLocalAndroidId(context);
			// Only that exact value is replaced, by BeldelinUtil.getDeviceUuid.
			if ("9774d56d682e549c".equals(value))
				value = BeldelinUtil.getDeviceUuid(context);
		} catch (Exception e) {
		}
		// An exception leaves value as it was when thrown. A null result becomes an empty string,
		// which autoRegist treats as no id and answers with -110.
		if (value == null)
			value = "";
		else
			value = BeldelinUtil.md5(value).toLowerCase();
		return value;
	}

	/**
	 * Blocking order creation for channel cpId. The order id arrives in the entity's data JSON as
	 * order_id.
	 */
	public static BeldelinDataEntity getOrder(String cpId) {
		// For cpId "kt" the path is payBaseUrl followed by proxy/kt/getorderid.php.
		String url = payBaseUrl + "proxy/" + cpId + "/getorderid.php";
		Bundle parameters = new Bundle();
		// customData is rebuilt from the current user and ids on every call.
		String customData = buildUserInfoJson();
		parameters.putString("customData", customData);
		// PAY_ORDER_EXT is whatever the calling purchase method stored last.
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		return new BeldelinDataEntity(syncRequest(url, parameters, "POST"));
	}

	/**
	 * Asynchronous order creation used by every purchase method here. Its listener runs on the
	 * worker thread, which is why callers post UI work with runOnUiThread.
	 */
	public static void getOrder(String cpId, final GetOrderListener listener) {
		String url = payBaseUrl + "proxy/" + cpId + "/getorderid.php";
		Bundle parameters = new Bundle();
		String customData = buildUserInfoJson();
		parameters.putString("customData", customData);
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		asyncRequest(url, parameters, "POST", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			// On any reply the entity's own code and message are passed on, and the callers
			// proceed only on 0.
			public final void onComplete(String response) {
				BeldelinDataEntity entity = new BeldelinDataEntity(response);
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				listener.onComplete(retcode, retmsg, entity);
			}
		});
	}

	/**
	 * Blocking server list for the current user. The raw reply is kept in serverListJson before it
	 * is parsed.
	 */
	public static ArrayList<BeldelinServerListEntity> getServerList(
			Context context) {
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("act", "User.getServersList");
		serverListJson = syncRequest(MOBILE_CENTER_URL, parameters, "GET");
		return new BeldelinServerListEntity().parse(serverListJson);
	}

	/**
	 * Replaces the current user with one built from the given id, name and credential, then
	 * fetches the list.
	 */
	public static ArrayList<BeldelinServerListEntity> getServerList(
			Context context, String userId, String uname, String credential) {
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(userId);
		user.setUname(uname);
		user.setKLSSO(credential);
		BELDELIN_USER_ENTITY = user;
		return getServerList(context);
	}

	/**
	 * When a reply arrives the callback always reports 0 and success, whatever the reply holds.
	 * servers is parsed only when callbackList is true and is null otherwise, and the raw reply is
	 * always passed.
	 */
	public static void getServerList(Context context,
			final GetServerListListener listener, final boolean callbackList) {
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("act", "User.getServersList");
		asyncRequest(MOBILE_CENTER_URL, parameters, "GET", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getServerList:" + e.getMessage());
				listener.onComplete(-4, e.getMessage(), null, "");
			}

			public final void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getServerList:" + e.getMessage());
				listener.onComplete(-2, e.getMessage(), null, "");
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
						":getServerList:" + e.getMessage());
				listener.onComplete(-3, e.getMessage(), null, "");
			}

			public final void onComplete(String response) {
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				serverListJson = response;
				ArrayList servers = null;
				if (callbackList)
					servers = entity.parse(serverListJson);
				listener.onComplete(0, "success", servers, response);
			}
		});
	}

	/**
	 * Installs a user from the given credentials, then runs the asynchronous fetch.
	 */
	public static void getServerList(Context context,
			GetServerListListener listener, boolean callbackList,
			String userId, String uname, String credential) {
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(userId);
		user.setUname(uname);
		user.setKLSSO(credential);
		BELDELIN_USER_ENTITY = user;
		getServerList(context, listener, callbackList);
	}

	/**
	 * Returns the raw reply unparsed, also storing it in serverListJson.
	 */
	public static String getServerListJson(Context context) {
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("act", "User.getServersList");
		serverListJson = syncRequest(MOBILE_CENTER_URL, parameters, "GET");
		return serverListJson;
	}

	/**
	 * Installs a user from the given credentials before fetching the raw list.
	 */
	public static String getServerListJson(Context context, String userId,
			String uname, String credential) {
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(userId);
		user.setUname(uname);
		user.setKLSSO(credential);
		BELDELIN_USER_ENTITY = user;
		return getServerListJson(context);
	}

	/**
	 * Returns the age stored locally for the current user, or 0 without one. googlePlayPurchaseV3
	 * treats 0 or less as not asked yet.
	 */
	public static int getUserAge(Context context) {
		if (BELDELIN_USER_ENTITY == null)
			return 0;
		BeldelinUserDBHelper dbHelper = new BeldelinUserDBHelper(context);
		return dbHelper.getUserAge(BELDELIN_USER_ENTITY.getUserId());
	}

	/**
	 * Forwards to the v3 flow. jpUserSelectAge also re-enters the purchase through here after a
	 * yes answer.
	 */
	public static void googlePlayPurchase(Context context, String cpOrderId) {
		googlePlayPurchaseV3(context, cpOrderId);
	}

	/**
	 * Posts a Google Play receipt. signedData and signature are sent under the keys signture_data
	 * and signture exactly as written.
	 */
	public static void googlePlayPurchasePlatForm(String signedData,
			String signature, String goodsId, String cpOrderId,
			final PurchaseListener listener) {
		String userId = BELDELIN_USER_ENTITY.getUserId();
		String userName = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals(""))
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					":googlePlayPurchasePlatForm:userId is empty.");
		Bundle parameters = new Bundle();
		parameters.putString("ac_id", AC_ID);
		parameters.putString("user_id", userId);
		parameters.putString("user_name", userName);
		parameters.putString("pay_platform", PLATFORM_DOMAIN);
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("rid", SERVER_ID);
		parameters.putString("pay_partners_order_id", cpOrderId);
		parameters.putString("signture_data", signedData);
		parameters.putString("signture", signature);
		parameters.putString("goods_id", goodsId);
		String purchaseUrl;
		// Receipts whose signed data contains developerPayload go to the v3 endpoint, and all
		// others to v1.
		if (signedData.contains("developerPayload"))
			purchaseUrl = googlePayInterfaceV3;
		else
			purchaseUrl = googlePayInterfaceV1;
		asyncRequest(purchaseUrl, parameters, "POST", new RequestListener() {
			public final void onMalformedURLException(
					MalformedURLException e) {
				listener.onComplete(-4, e.getMessage());
			}

			public final void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage());
			}

			public final void onFileNotFoundException(
					FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage());
			}

			public final void onComplete(String response) {
				try {
					JSONObject jsonResult = BeldelinUtil.parseJson(response);
					int retcode = jsonResult.getInt("retcode");
					String retmsg = jsonResult.getString("retmsg");
					listener.onComplete(retcode, retmsg);
					// Success is reported to the caller first, then the raw reply goes to the
					// global success listener.
					if (retcode == 0 && BELDELIN_PURCHASE_SUCCESS_LISTENER != null)
						BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
				} catch (Exception e) {
					listener.onComplete(-5, e.getMessage());
				}
			}
		});
	}

	public static void googlePlayPurchaseV3(final Context context,
			final String cpOrderId) {
		// Builds customDataExt1 from the sku as goodsId, V set to 3 and, for jp and jp2, the
		// stored age.
		List extList = new ArrayList();
		extList.add("goodsId\":\"" + cpOrderId);
		extList.add("V\":\"3");
		// jp and jp2 require a stored age before any order is created.
		if (("jp".equals(SERVICE_LOCATION)) || ("jp2".equals(SERVICE_LOCATION))) {
			int age = getUserAge(context);
			// Without an age the dialog is shown on the UI thread and this call ends. Answering
			// yes stores 21 and re-enters this method, which then adds age 21 to the order.
			if (age <= 0) {
				((Activity) context).runOnUiThread(new Runnable() {
					public final void run() {
						Beldelin.jpUserSelectAge(context, cpOrderId);
					}
				});
				return;
			}
			extList.add("age\":\"" + age);
		}
		PAY_ORDER_EXT = BeldelinUtil.listToJson(extList);
		// The region's googleChannel selects the order endpoint, e.g. google_hk for jp.
		getOrder(googleChannel, new GetOrderListener() {
			public final void onComplete(int code, String message,
					BeldelinDataEntity entity) {
				if (code == 0) {
					String data = entity.getData();
					try {
						final String orderId = BeldelinUtil.parseJson(data).getString(
								"order_id");
						((Activity) context).runOnUiThread(new Runnable() {
							public final void run() {
								Intent intent = new Intent(context,
										GooglePlayV3Activity.class);
								// The purchase activity receives the sku, the new order id and
								// whether the screen is in landscape.
								intent.putExtra("sku", String.valueOf(cpOrderId));
								intent.putExtra("orderId", String.valueOf(orderId));
								intent.putExtra(
										"isLandscape",
										context.getResources()
												.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
								context.startActivity(intent);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context,
								"Generate order failed,please try again later.");
						purchaseClose("googlePlayPurchaseV3 error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, message);
					purchaseClose("googlePlayPurchaseV3 creat order error");
				}
			}
		});
	}

	/**
	 * Calls GoogleSdk's static login(Context, LoginListener) by reflection when the activity
	 * resolves. Any failure, including one thrown inside login, shows the toast asking for the
	 * library.
	 */
	public static void googlePlusLogin(final Context context,
			LoginListener loginListener) {
		try {
			Class clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Intent intent = new Intent(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List activities = packageManager.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0;
			if (resolved) {
				clazz.getDeclaredMethod("login", new Class[] { Context.class,
						LoginListener.class }).invoke(clazz, new Object[] {
						context, loginListener });
			}
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"google-play-services_lib not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		}
	}

	/**
	 * Same reflection pattern, calling the static no-argument logout.
	 */
	public static void googlePlusLogout(Context context) {
		try {
			Class clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Intent intent = new Intent(context, clazz);
			PackageManager packageManager = context.getPackageManager();
			List activities = packageManager.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = activities.size() > 0;
			if (resolved)
				clazz.getDeclaredMethod("logout").invoke(clazz);
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					"google-play-services_lib not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		}
	}

	/**
	 * Logs in with inheritance credentials plus this device's open UDID. Only jp2 sets
	 * inheritLoginUrl, so elsewhere the listener gets -4 at once.
	 */
	public static void inheritLogin(final Context context, String userName,
			String password, final LoginListener loginListener) {
		Bundle parameters = new Bundle();
		parameters.putString("deviceId", getOpenUDID(context));
		parameters.putString("uname", userName);
		parameters.putString("pass", BeldelinUtil.md5(password));
		parameters.putString("pid", PRODUCT_ID);
		asyncRequest(inheritLoginUrl, parameters, "POST", new RequestListener() {
			public final void onMalformedURLException(MalformedURLException e) {
				loginListener.onComplete(-4, e.getMessage(), null);
			}

			public final void onIOException(IOException e) {
				loginListener.onComplete(-2, e.getMessage(), null);
			}

			public final void onFileNotFoundException(FileNotFoundException e) {
				loginListener.onComplete(-3, e.getMessage(), null);
			}

			public final void onComplete(String response) {
				BeldelinEntity entity = new BeldelinEntity(response);
				// Replaces the current user on any reply. On success it starts polling and sends a
				// login tracker event.
				BELDELIN_USER_ENTITY = entity;
				int retcode = entity.getRetCode();
				String retmsg = entity.getRetMsg();
				loginListener.onComplete(retcode, retmsg, entity);
				if (retcode == 0) {
					BeldelinPollService.pollServiceRegist(context);
					BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
				}
			}
		});
	}

	/**
	 * Receives getAdShow results. The entity is null when the request failed.
	 */
	public static abstract interface GetAdShowListener {
		public abstract void onComplete(int code, String message,
				BeldelinDataEntity entity);
	}

	/**
	 * servers is null when callbackList is false or the request failed, and response is empty on
	 * failures.
	 */
	public static abstract interface GetServerListListener {
		public abstract void onComplete(int code, String message,
				ArrayList<BeldelinServerListEntity> servers,
				String response);
	}

	/**
	 * Must run before any other call: it sets every endpoint through initLocation, measures the
	 * window, starts tracking, schedules the poll alarm, and shows the float button and the start
	 * ad.
	 */
	public static void init(Context context, String location, String productId, String unionId, String unionSid,
			String gameCode, boolean debugMode) {
		// A failed meta-data lookup is ignored and the arguments stand.
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (null != appInfo) {
				if ((null != appInfo.metaData) && (!appInfo.metaData.isEmpty()))
					metaData.putAll(appInfo.metaData);
			}
		} catch (Exception e) {
		}
		// Each key present overrides its argument. String.valueOf turns numeric meta-data such as
		// 1001 into "1001".
		if (!metaData.isEmpty()) {
			if (metaData.containsKey("Beldelin.location"))
				location = String.valueOf(metaData.get("Beldelin.location"));
			if (metaData.containsKey("Beldelin.productId"))
				productId = String.valueOf(metaData.get("Beldelin.productId"));
			if (metaData.containsKey("Beldelin.unionId"))
				unionId = String.valueOf(metaData.get("Beldelin.unionId"));
			if (metaData.containsKey("Beldelin.unionSid"))
				unionSid = String.valueOf(metaData.get("Beldelin.unionSid"));
			if (metaData.containsKey("Beldelin.gameCode"))
				gameCode = String.valueOf(metaData.get("Beldelin.gameCode"));
			// Boolean.parseBoolean enables debug only for the text true, in any letter case.
			if (metaData.containsKey("Beldelin.debugMode"))
				debugMode = Boolean.parseBoolean(String.valueOf(metaData.get("Beldelin.debugMode")));
			// The value must be an integer, or parseInt throws out of init.
			if (metaData.containsKey("Beldelin.pollServiceInterval"))
				pollServiceInterval = Integer.parseInt(String.valueOf(metaData.get("Beldelin.pollServiceInterval")));
		}
		// The resolved product id is saved in the class-named preferences before the endpoints are
		// set.
		SharedPreferences preferences = context.getSharedPreferences("com.beldelin.platform.android.Beldelin",
				Context.MODE_PRIVATE);
		preferences.edit().putString("productId", productId).commit();
		Beldelin.initLocation(location, productId, unionId, unionSid, gameCode, debugMode);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "init:" + location + "," + productId + "," + unionId
				+ "," + unionSid + "," + gameCode + "," + debugMode);
		WINDOW_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
		WINDOW_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		BeldelinSdkTracker.beldelinStartTracker(context, 0);
		// Uses the interval in effect after the meta-data check, 600 seconds by default.
		startLoopBroadcast(context, pollServiceInterval, "com.beldelin.platform.android.BeldelinPollService");
		showFloatButton(context);
		// showAd casts the context to Activity, so init needs an Activity context.
		showAd(context);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "init success");
	}

	/**
	 * Uses the install referrer kept by BeldelinReceiver.
	 */
	public static void initAd(Context context, String appid) {
		initAd(context, appid, BeldelinReceiver.getReferrer(context));
	}

	public static void initAd(Context context, String appid, String referrer) {
		Bundle params = new Bundle();
		// Device ids are passed through BeldelinUtil.rot47 and then rot13 before sending. openudid
		// is sent as getOpenUDID's hash.
		params.putString("udid", BeldelinUtil.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalDeviceId(context))));
		params.putString("udid2", BeldelinUtil.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalAndroidId(context))));
		params.putString("openudid", getOpenUDID(context));
		params.putString("mac", BeldelinUtil.getLocalMacAddress(context));
		params.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
		params.putString("referrer", referrer);
		params.putString("appid", appid);
		params.putString("act", "User.getAdReport");
		// The reply is a JSON array of report instructions, each with url, reportHeader and data.
		asyncRequest(adReportUrl, params, "GET", new RequestListener() {
			@Override
			public void onComplete(final String response) {
				try {
					JSONArray array = new JSONArray(response);
					int count = array.length();
					for (int i = 0; i < count; i++) {
						JSONObject item = array.getJSONObject(i);
						JSONObject report = BeldelinUtil.parseJson(item.toString());
						final String url = report.getString("url");
						final String reportHeader = report.getString("reportHeader");
						final String data = report.getString("data");
						// Each report is sent on its own new thread, so reports run in parallel
						// and their failures are only logged.
						new Thread() {
							@Override
							public void run() {
								try {
									String action = "GET";
									Bundle params = null;
									String accept = "";
									// A non-empty data string turns the report into a POST whose
									// parameters come from decodeUrl. Otherwise it is a GET
									// without parameters.
									if (!data.equals("")) {
										action = "POST";
										params = BeldelinUtil.decodeUrl(data);
									}
									// A non-empty header JSON supplies the Accept value passed to
									// openUrl.
									if (!reportHeader.equals("")) {
										JSONObject header = BeldelinUtil.parseJson(reportHeader);
										accept = header.getString("Accept");
									}
									BeldelinUtil.openUrl(url, action, params, accept);
								} catch (MalformedURLException e) {
									BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
											":initAd:MalformedURLException:" + e.getMessage());
								} catch (IOException e) {
									BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
											":initAd:IOException:" + e.getMessage());
								} catch (Exception e) {
									BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
											":initAd:Exception:" + e.getMessage());
								}
							}
						}.start();
					}
				} catch (Exception e) {
					// A missing key in any item stops the remaining items. Reports already started
					// keep running.
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
							":initAd:Parse Json error:" + e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
			}
		});
	}

	/**
	 * Records the chosen game server and reports the login to the mobile center. The reply is only
	 * logged.
	 */
	public static void initServer(String serverId) {
		SERVER_ID = serverId;
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVER_ID:" + SERVER_ID);
		Bundle params = new Bundle();
		params.putString("pid", PRODUCT_ID);
		params.putString("rid", SERVER_ID);
		params.putString("uid", BELDELIN_USER_ENTITY.getUserId());
		params.putString("uname", BELDELIN_USER_ENTITY.getUname());
		// The timestamp is in whole seconds, e.g. 12345678 ms becomes "12345".
		params.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		params.putString("act", "User.login");
		asyncRequest(MOBILE_CENTER_URL, params, "GET", new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:onComplete:" + response);
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
			}
		});
	}

	/**
	 * Asks the union-check endpoint for union ids for this device. Only the cn family sets
	 * macCheckUrl.
	 */
	protected static void initUnion(final Context context) {
		Bundle params = new Bundle();
		params.putString("mac", BeldelinUtil.getLocalMacAddress(context));
		params.putString("uuid", BeldelinUtil.getDeviceUuid(context));
		params.putString("package", context.getPackageName());
		asyncRequest(macCheckUrl, params, "GET", new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:onComplete:" + response);
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(response);
					int code = jsonObject.optInt("code", -1);
					String unionID = jsonObject.optString("u1", "");
					String unionS_ID = jsonObject.optString("u2", "");
					// The reply is adopted only when code is 0 and no union id was configured, so
					// ids given to init take precedence.
					if (code == 0 && "".equals(Beldelin.UNION_ID)) {
						Beldelin.UNION_ID = unionID;
						Beldelin.UNION_S_ID = unionS_ID;
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Parse Json error:" + e.getMessage());
				}
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initUnion:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initUnion:" + e.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initUnion:" + e.getMessage());
			}
		});
	}

	public static void jpUserSelectAge(final Context context, final String payload) {
		// Shown only when a user entity exists. It must run on the UI thread, which
		// googlePlayPurchaseV3 ensures.
		if (BELDELIN_USER_ENTITY != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
			dialogBuilder.setTitle("年齢確認");
			dialogBuilder.setMessage("未成年のお客様は、コインの購入について保護者の同意が必要です。\nあなたは20歳以上ですか？");
			dialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					BeldelinUserDBHelper userDBHelper = new BeldelinUserDBHelper(context);
					// Yes records age 21 for the current user, which passes the age check on the
					// next attempt.
					userDBHelper.setUserAge((BELDELIN_USER_ENTITY).getUserId(), 21);
					dialog.cancel();
					// Restarts the purchase with the same sku.
					googlePlayPurchase(context, payload);
				}
			});
			dialogBuilder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// No hands over to rejectUnderagePurchase, which shows a second dialog.
					rejectUnderagePurchase(context, payload);
					dialog.cancel();
				}
			});
			Dialog dialog = dialogBuilder.create();
			dialog.show();
		}
	}

	/**
	 * kt purchase
	 * 
	 * @param context
	 * @param appId
	 * @param goodsId
	 */
	public static void kTPurchase(final Context context, final String appId, final String goodsId) {
		// customDataExt1 carries appId and goodsId for the kt order.
		List<String> parameters = new ArrayList<String>();
		parameters.add("appId\":\"" + appId);
		parameters.add("goodsId\":\"" + goodsId);
		PAY_ORDER_EXT = BeldelinUtil.listToJson(parameters);
		getOrder("kt", new GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity) {
				if (retCode == 0) {
					JSONObject json;
					String data = entity.getData();
					try {
						json = BeldelinUtil.parseJson(data);
						String orderId = json.getString("order_id");
						Class<?> nextClass = null;
						try {
							// When the KT activity class cannot be loaded, the purchase is closed
							// after a toast.
							nextClass = Class.forName("com.beldelin.platform.android.kt.KTIAPActivity");
						} catch (ClassNotFoundException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "KT lib not available");
							BeldelinToastUtil.showMessage(context, "Please add KT SDK.");
							purchaseClose("kTPurchase");
						}
						// The activity is started from the order callback's worker thread with
						// app_id, di_id holding the goods id, and order_id.
						if (null != nextClass) {
							Bundle bundle = new Bundle();
							bundle.putString("app_id", appId);
							bundle.putString("di_id", goodsId);
							bundle.putString("order_id", orderId);

							Intent intent = new Intent();
							intent.setClass(context, nextClass);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					} catch (JSONException e) {
						// A reply without order_id toasts and closes the purchase.
						BeldelinToastUtil.showMessage(context, "실패 주문을 생성, 나중에 다시 시도해주세요");
						purchaseClose("kTPurchase error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, "실패 주문을 생성:" + retMsg + "，나중에 다시 시도해주세요");
					purchaseClose("kTPurchase creat order error");
				}
			}
		});
	}

	/**
	 * kt purchase callback
	 * 
	 * @param appId
	 * @param goodsId
	 * @param tId
	 * @param pgTid
	 * @param listener
	 */
	public static void kTPurchasePlatForm(final String appId, final String goodsId, final String tId,
			final String pgTid, final PurchaseListener listener) {
		// An empty user id is only logged, and the receipt is still sent.
		final String userId = BELDELIN_USER_ENTITY.getUserId();
		final String uname = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":kTPurchasePlatForm:userId is empty.");
		}
		Bundle params = new Bundle();
		params.putString("ac_id", AC_ID);
		params.putString("user_id", userId);
		params.putString("user_name", uname);
		params.putString("pay_platform", PLATFORM_DOMAIN);
		params.putString("pid", PRODUCT_ID);
		params.putString("rid", SERVER_ID);
		// pgTid is sent as pay_partners_order_id, and tId is sent as tid.
		params.putString("pay_partners_order_id", pgTid);
		params.putString("app_id", appId);
		params.putString("goods_id", goodsId);
		params.putString("tid", tId);
		// sandbox follows DEBUG_MODE: 1 in debug, 0 otherwise.
		params.putString("sandbox", DEBUG_MODE ? "1" : "0");
		asyncRequest(ktPaymentInterface, params, "POST", new RequestListener() {

			@Override
			public void onComplete(String response) {
				try {
					JSONObject json = BeldelinUtil.parseJson(response);
					int retCode = json.getInt("retcode");
					String retMsg = json.getString("retmsg");
					listener.onComplete(retCode, retMsg);
					if (retCode == 0) {
						if (BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
							BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0, response);
						}
					}
				} catch (Exception e) {
					listener.onComplete(-5, e.getMessage());
				}
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage());
			}
		});
	}

	/**
	 * Blocking login with an md5 password digest. The reply always replaces the current user, and
	 * code 0 starts poll registration and a login tracker event.
	 */
	public static BeldelinEntity login(Context context, String userName, String passWord) {
		Bundle params = new Bundle();
		params.putString("username", userName);
		params.putString("userpass", BeldelinUtil.md5(passWord));
		String response = syncRequest(loginUrl, params, "POST");
		BeldelinEntity entity = new BeldelinEntity(response);
		BELDELIN_USER_ENTITY = entity;
		int retCode = entity.getRetCode();
		if (retCode == 0) {
			BeldelinPollService.pollServiceRegist(context);
			BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
		}
		return entity;
	}

	/**
	 * Asynchronous login through loginRequst, which applies the same replacement and success
	 * steps.
	 */
	public static void login(final Context context, String userName, String passWord, final LoginListener listener) {
		Bundle params = new Bundle();
		params.putString("username", userName);
		params.putString("userpass", BeldelinUtil.md5(passWord));
		loginRequst(context, params, listener);
	}

	/**
	 * Creates a naver order with the product code, then opens NVIAPActivity with the code, the
	 * server's price and the order id.
	 */
	public static void naverPurchase(final Context context, final String productCode) {
		List<String> parameters = new ArrayList<String>();
		parameters.add("goodsId\":\"" + productCode);
		PAY_ORDER_EXT = BeldelinUtil.listToJson(parameters);
		getOrder("naver", new GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg, BeldelinDataEntity entity) {
				if (retCode == 0) {
					JSONObject json;
					String data = entity.getData();
					try {
						json = BeldelinUtil.parseJson(data);
						String orderId = json.getString("order_id");
						// The order data must include an integer price, or the JSON failure path
						// closes the purchase.
						int price = json.getInt("price");
						Class<?> nextClass = null;
						try {
							nextClass = Class.forName("com.beldelin.platform.android.naver.NVIAPActivity");
						} catch (ClassNotFoundException e) {
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "naver lib not available");
							BeldelinToastUtil.showMessage(context, "Please add naver SDK.");
							purchaseClose("naverPurchase");
						}
						if (null != nextClass) {
							Intent intent = new Intent();
							intent.setClass(context, nextClass);
							intent.putExtra("productCode", productCode + "");
							intent.putExtra("price", price);
							intent.putExtra("orderId", orderId + "");
							intent.putExtra("isLandscape", context.getResources()
									.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
							context.startActivity(intent);
						}
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "Generate order failed,please try again later.");
						purchaseClose("naverPurchase create order error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, "Generate order failed:" + retMsg
							+ ",please try again later.");
					purchaseClose("naverPurchase create order error");
				}
			}
		});
	}

	/**
	 * Posts prepared login parameters to loginUrl. login fills them with username and the md5
	 * userpass.
	 */
	public static void loginRequst(final Context context, Bundle params, final LoginListener listener) {
		asyncRequest(loginUrl, params, "POST", new RequestListener() {
			@Override
			public void onComplete(String response) {
				BeldelinEntity entity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = entity;
				int retCode = entity.getRetCode();
				String retMsg = entity.getRetMsg();
				// The listener runs before the success side effects, on the worker thread.
				listener.onComplete(retCode, retMsg, entity);
				if (retCode == 0) {
					BeldelinPollService.pollServiceRegist(context);
					BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
				}
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(-2, e.getMessage(), null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				listener.onComplete(-3, e.getMessage(), null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				listener.onComplete(-4, e.getMessage(), null);
			}
		});
	}

	/**
	 * Clears the user with a new entity and logs out of Facebook when FBActivity and the session
	 * class can be loaded.
	 */
	public static void logout(Context context) {
		BELDELIN_USER_ENTITY = new BeldelinEntity();
		facebookLogout(context);
	}
	/**
	 * Push registration sign computed by pushServiceInit. It is also saved in preferences so
	 * pushServiceRegist can recover it in a later process.
	 */
	private static String pushNotifSign = "";

	/**
	 * Posts the naver result and extra strings with the partner order id. A reply without retcode
	 * or retmsg reports -5.
	 */
	public static void naverPurchasePlatForm(final String result,
			final String extra, String partenersOrderId,
			final PurchaseListener listener) {

		String userId = BELDELIN_USER_ENTITY.getUserId();
		String uname = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					":naverPurchasePlatForm:userId is empty.");
		}
		Bundle _parameters = new Bundle();
		_parameters.putString("ac_id", AC_ID);
		_parameters.putString("user_id", userId);
		_parameters.putString("user_name", uname);
		_parameters.putString("pay_platform", PLATFORM_DOMAIN);
		_parameters.putString("pid", PRODUCT_ID);
		_parameters.putString("rid", SERVER_ID);
		_parameters.putString("pay_partners_order_id", partenersOrderId);
		_parameters.putString("result", result);
		_parameters.putString("extra", extra);

		Beldelin.asyncRequest(naverPaymentInterface, _parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						try {
							JSONObject retObj = BeldelinUtil.parseJson(retJsonStr);
							int retCode = retObj.getInt("retcode");
							String retMsg = retObj.getString("retmsg");
							listener.onComplete(retCode, retMsg);
							if (retCode == 0
									&& BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
								BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0,
										retJsonStr);
							}
						} catch (JSONException e) {
							listener.onComplete(-5, e.getMessage());
						}
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage());
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage());
					}
				});
	}

	/**
	 * Opens any given URL in the login dialog and routes its result to the given listener.
	 */
	public static void partnerWebLogin(Context context, String url,
			LoginListener listener) {
		BELDELIN_WEB_LOGIN_DIALOG_LISTENER = listener;
		new BeldeLinLoginDialog(context, url).show();
	}

	/**
	 * Creates a paypalmobile order, then passes name, price, user id, order id and location to
	 * PaypalApi on the UI thread.
	 */
	public static void paypalPurchase(final Context context,
			final String productName, final String productPrice) {
		Beldelin.getOrder("paypalmobile", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg,
					BeldelinDataEntity data) {
				if (retCode == 0) {
					String dataStr = data.getData();
					try {
						JSONObject dataObj = BeldelinUtil.parseJson(dataStr);
						final String orderId = dataObj.getString("order_id");
						((Activity) context)
								.runOnUiThread(new Runnable() {
									public void run() {
										PaypalApi.purchase(
												context,
												productName,
												productPrice,
												Beldelin.BELDELIN_USER_ENTITY
														.getUserId(), orderId,
												Beldelin.SERVICE_LOCATION);
									}
								});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context, "生成订单失败，请稍后再试");
						Beldelin.purchaseClose("paypalPurchase create order error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, retMsg);
					Beldelin.purchaseClose("paypalPurchase create order error");
				}
			}
		});
	}

	/**
	 * Prepares a direct channel purchase without the web payment page: it ensures the order store
	 * exists, replays saved receipts, and records the order id and the dialog listener.
	 */
	public static void prepareSingleChannelPurchase(Context context,
			String partenersOrderId, PurchaseDialogListener listener) {
		if (beldelinDBmgr == null) {
			beldelinDBmgr = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase();
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
	}

	/**
	 * The initServerUrl argument becomes SERVER_ID through initServer. The given uid, name and sso
	 * then become the current user.
	 */
	public static void prepareSingleChannelPurchase(Context context,
			String partenersOrderId, PurchaseDialogListener listener,
			String initServerUrl, String uid, String uname, String sso) {
		initServer(initServerUrl);
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(uid);
		user.setUname(uname);
		user.setKLSSO(sso);
		BELDELIN_USER_ENTITY = user;
		if (beldelinDBmgr == null) {
			beldelinDBmgr = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase();
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
	}

	/**
	 * Opens the payment page with no dialog listener.
	 */
	public static void purchase(Context context, String partenersOrderId) {
		Beldelin.purchase(context, partenersOrderId,null);
	}
	
	public static void purchase(Context context, String partenersOrderId,
			PurchaseDialogListener listener) {
		if (beldelinDBmgr == null) {
			beldelinDBmgr = new BeldelinDBManager(context);
		}
		// Saved receipts are replayed first, before the new payment page opens.
		doUnFinishedPurchase();
		String simOperator = BeldelinUtil.getLocalSimOperator(context);
		String typeName = BeldelinUtil.getLocalNetwordTypeName(context);
		// Without a user the token is empty.
		String sso = BELDELIN_USER_ENTITY == null ? "" : BELDELIN_USER_ENTITY
				.getKLSSO();
		PAY_PARTENERS_ORDER_ID = partenersOrderId;
		BELDELIN_PURCHASE_DIALOG_LISTENER = listener;
		if (WINDOW_HEIGHT == 0){
			WINDOW_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
			WINDOW_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		}
		
		// With DEBUG_MODE false, location tw and order 77, this gives mobileMainUrl followed by
		// &debug=false&location=tw&gamecode=...&pid=...&rid=...&partnersOrderId=77&width=...&height=...&token=<klsso>.
		String paymentUrl = mobileMainUrl + "&debug=" + String.valueOf(DEBUG_MODE) + "&location=" + SERVICE_LOCATION
				+ "&gamecode=" + GAME_CODE + "&simOperator="
				+ simOperator + "&typeName=" + typeName + "&pid=" + PRODUCT_ID
				+ "&rid=" + SERVER_ID + "&partnersOrderId=" + partenersOrderId + "&width=" + WINDOW_WIDTH
				+ "&height=" + WINDOW_HEIGHT + "&token=" + sso;
		// the session token is masked in the log
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
				.append(":PAYMENT_URL:").append(paymentUrl.replace("&token=" + sso, "&token=***")).toString());
		// The dialog receives the full URL, including the unmasked token.
		new BeldeLinDialog(context, paymentUrl).show();
	}

	/**
	 * Sets SERVER_ID through initServer and installs a user from uid, name and sso before opening
	 * the page.
	 */
	public static void purchase(Context context, String partenersOrderId,
			PurchaseDialogListener listener, String initServerUrl, String uid,
			String uname, String sso) {
		initServer(initServerUrl);
		BeldelinEntity user = new BeldelinEntity();
		user.setUserId(uid);
		user.setUname(uname);
		user.setKLSSO(sso);
		BELDELIN_USER_ENTITY = user;
		purchase(context, partenersOrderId, listener);
	}

	/**
	 * Ends a purchase flow. Every failure path in the purchase methods above calls it.
	 */
	public static void purchaseClose(String msg) {
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
				.append(":purchaseClose:").append(msg).toString());
		if (BELDELIN_PURCHASE_DIALOG_LISTENER != null) {
			// Always reports 0, and the message tells which path ended.
			BELDELIN_PURCHASE_DIALOG_LISTENER.onComplete(0, msg);
		}
		// The timer is reset exactly as in checkOrder's final step.
		BeldelinTimer.cancel();
		BeldelinTimer.start();
	}

	public static void pushServiceInit(Class<?> cls, Context context,
			String mqtt_client_id, String mqtt_password) {
		int notifIcon = BeldelinUtil.getApplicationIcon(context);
		String android_id = BeldelinUtil.getLocalAndroidId(context);
		// The sign is the md5 of client id, a slash, the Android id and the password run together,
		// e.g. c1, a2 and p3 give md5("c1/a2p3").
		String sign = BeldelinUtil.md5(new StringBuilder()
				.append(mqtt_client_id).append("/").append(android_id)
				.append(mqtt_password).toString());
		pushNotifSign = sign;
		String notifTitle = BeldelinUtil.getApplicationName(context);
		// Values are saved in the BeldelinPushService preferences, which pushServiceRegist reads
		// back.
		context.getSharedPreferences("BeldelinPushService", 0).edit()
				.putString("NOTIF_CLASS", cls.getName())
				.putString("NOTIF_TITLE", notifTitle)
				.putString("MQTT_CLIENT_ID", mqtt_client_id)
				.putString("ANDROID_ID", android_id)
				.putString("NOTIF_SIGN", sign).putInt("NOTIF_ICON", notifIcon)
				.commit();
		// The push service is initialised with the same values that were just saved.
		BeldelinPushService.init(cls, notifTitle, mqtt_client_id, android_id, sign,
				notifIcon);
	}

	public static void pushServiceRegist(final Context context) {
		// Falls back to the saved sign when this process has not run pushServiceInit.
		if (pushNotifSign == null || "".equals(pushNotifSign)) {
			pushNotifSign = context.getSharedPreferences("BeldelinPushService", 0)
					.getString("NOTIF_SIGN", "");
		}
		Bundle parameters = new Bundle();
		parameters.putString("task", "register");
		parameters.putString("appname",
				BeldelinUtil.getApplicationName(context));
		parameters.putString("appversion",
				BeldelinUtil.getApplicationVersion(context));
		parameters.putString("deviceuid",
				BeldelinUtil.getLocalAndroidId(context));
		// The sign is sent as the device token.
		parameters.putString("devicetoken", pushNotifSign);
		parameters.putString("devicename", Build.BRAND);
		parameters.putString("devicemodel", Build.MODEL);
		parameters.putString("deviceversion", Build.VERSION.RELEASE);
		parameters.putString("pushbadge", "enabled");
		parameters.putString("pushalert", "enabled");
		parameters.putString("pushsound", "enabled");
		parameters.putString("product_id", PRODUCT_ID);
		parameters.putString("uid", Beldelin.BELDELIN_USER_ENTITY.getUserId());
		parameters.putString("uname", Beldelin.BELDELIN_USER_ENTITY.getUname());
		parameters.putString("development", "production");
		parameters.putString("area",
				BeldelinUtil.getLocalSimOperator(context));
		// Registration goes to a fixed endpoint as a GET, whatever the region, and the reply is
		// only logged.
		String apnsRegistUrl = "http://api.push.example/android/regist.php";
		Beldelin.asyncRequest(apnsRegistUrl, parameters, "GET",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(retJsonStr).toString());
					}

					@Override
					public void onIOException(IOException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(e.getMessage()).toString());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(e.getMessage()).toString());
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
								.append(":pushServiceRegist:")
								.append(e.getMessage()).toString());
					}
				});
	}

	/**
	 * Starts the push service on a new thread, so the call returns at once.
	 */
	public static void pushServiceStart(final Context context) {
		new Thread() {
			public void run() {
				BeldelinPushService.actionStart(context);
			}
		}.start();
	}

	/**
	 * Stops the push service the same way, on a new thread.
	 */
	public static void pushServiceStop(final Context context) {
		new Thread() {
			public void run() {
				BeldelinPushService.actionStop(context);
			}
		}.start();
	}

	/**
	 * Opens WEB_GO_SKIP_URL with the user's klsso and the target url appended as given.
	 */
	public static void redirectUrl(Context context, String url) {
		String sso = BELDELIN_USER_ENTITY.getKLSSO();
		// Clearing the web login listener detaches the dialog from any earlier login callback.
		BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
		// the session token is masked in the log
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", new StringBuilder()
				.append(":redirectUrl:").append(WEB_GO_SKIP_URL)
				.append("&sso=").append("***").append("&ref=").append(url)
				.toString());
		new BeldeLinLoginDialog(context,
				new StringBuilder().append(WEB_GO_SKIP_URL).append("&sso=")
						.append(sso).append("&ref=").append(url).toString()).show();
	}

	/**
	 * Keeps the web login listener and gives the dialog its own listener instead.
	 */
	public static void redirectUrl(Context context, String url,
			DialogListener listener) {
		String sso = BELDELIN_USER_ENTITY.getKLSSO();
		new BeldeLinLoginDialog(context,
				new StringBuilder().append(WEB_GO_SKIP_URL).append("&sso=")
						.append(sso).append("&ref=").append(url).toString(),
				listener).show();
	}

	/**
	 * Blocking registration. The union ids from init or initUnion are sent as u and u2, and the
	 * reply always replaces the current user.
	 */
	public static BeldelinEntity regist(Context context, String username,
			String password) {
		Bundle parameters = new Bundle();
		parameters.putString("user_name", username);
		parameters.putString("password", BeldelinUtil.md5(password));
		// String.valueOf turns a null UNION_ID into "null".
		parameters.putString("u", String.valueOf(UNION_ID));
		parameters.putString("u2", UNION_S_ID);
		BeldelinEntity beldelinEntity = new BeldelinEntity(syncRequest(
				phoneRegistUrl, parameters, "POST"));
		Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;
		if (beldelinEntity.getRetCode() == 0) {
			BeldelinPollService.pollServiceRegist(context);
			BeldelinSdkTracker.beldelinRegistTracker(context, "reg", 0);
		}
		return beldelinEntity;
	}

	/**
	 * Asynchronous registration with the same fields and side effects. autoRegist chains here on
	 * login code 4.
	 */
	public static void regist(final Context context, String username,
			String password, final RegistListener listener) {
		Bundle parameters = new Bundle();
		parameters.putString("user_name", username);
		parameters.putString("password", BeldelinUtil.md5(password));
		parameters.putString("u", String.valueOf(UNION_ID));
		parameters.putString("u2", UNION_S_ID);
		Beldelin.asyncRequest(phoneRegistUrl, parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						BeldelinEntity beldelinEntity = new BeldelinEntity(retJsonStr);
						Beldelin.BELDELIN_USER_ENTITY = beldelinEntity;
						int retCode = beldelinEntity.getRetCode();
						String retMsg = beldelinEntity.getRetMsg();
						listener.onComplete(retCode, retMsg, beldelinEntity);
						if (retCode == 0) {
							BeldelinPollService.pollServiceRegist(context);
							BeldelinSdkTracker.beldelinRegistTracker(context,
									"reg", 0);
						}
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage(), null);
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage(), null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage(), null);
					}
				});
	}

	/**
	 * Replaces the interval and reschedules the alarm. A value of 0 or less leaves the existing
	 * alarm running, because startLoopBroadcast then does nothing.
	 */
	public static void restartPollService(Context context, int interval) {
		pollServiceInterval = interval;
		startLoopBroadcast(context, pollServiceInterval,
				"com.beldelin.platform.android.BeldelinPollService");
	}

	/**
	 * Forwards the item query, with the callback, to ItemListProcess.get12.
	 */
	public static void samsungItemList(Context context, String itemGroupId,
			String currencyCode, int startNum, SamsungCallback callback) {
		ItemListProcess callApi = new ItemListProcess();
		callApi.get12(context, itemGroupId, currencyCode, startNum, callback);
	}

	/**
	 * Creates a samsung order with the item id and opens PurchaseOneItem on the UI thread, passing
	 * the order id as HistoryId.
	 */
	public static void samsungPurchase(final Context context,
			final String itemGroupId, final String itemId, final int IapMode) {

		List<String> ext = new ArrayList<String>();
		ext.add("goodsId\":\"" + itemId);

		PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
		Beldelin.getOrder("samsung", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int retCode, String retMsg,
					BeldelinDataEntity data) {
				if (retCode == 0) {
					String dataStr = data.getData();
					try {
						JSONObject dataObj = BeldelinUtil.parseJson(dataStr);
						final String orderId = dataObj.getString("order_id");
						((Activity) context)
								.runOnUiThread(new Runnable() {
									public void run() {
										Intent intent = new Intent(context,
												PurchaseOneItem.class);
										intent.putExtra("ItemGroupId",
												itemGroupId);
										intent.putExtra("ItemId", itemId);
										intent.putExtra("IapMode", IapMode);
										intent.putExtra("HistoryId", orderId);
										intent.putExtra(
												"isLandscape",
												context.getResources()
														.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
										context.startActivity(intent);
									}
								});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(context,
								"Generate order failed,please try again later.");
						Beldelin.purchaseClose("samsungPurchase error");
					}
				} else {
					BeldelinToastUtil.showMessage(context, retMsg);
					Beldelin.purchaseClose("samsungPurchase creat order error");
				}
			}
		});
	}

	/**
	 * Posts a samsung receipt to samsungPaymentInterface, which only the ru branch sets, so
	 * elsewhere the listener gets -4.
	 */
	public static void samsungPurchasePlatForm(final String price,
			String partenersOrderId, final String goodsId,
			final String verifyUrl, final String historyId,
			final String checkcode, final PurchaseListener listener) {
		String userId = BELDELIN_USER_ENTITY.getUserId();
		String uname = BELDELIN_USER_ENTITY.getUname();
		if (userId.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
					":googlePlayPurchasePlatForm:userId is empty.");
		}

		Bundle _parameters = new Bundle();
		_parameters.putString("ac_id", AC_ID);
		_parameters.putString("user_id", userId);
		_parameters.putString("user_name", uname);
		_parameters.putString("pay_platform", PLATFORM_DOMAIN);
		_parameters.putString("pid", PRODUCT_ID);
		_parameters.putString("rid", SERVER_ID);
		_parameters.putString("pay_partners_order_id", partenersOrderId);
		_parameters.putString("historyid", historyId);
		_parameters.putString("price", price);
		_parameters.putString("goodsId", goodsId);
		_parameters.putString("verifyUrl", verifyUrl);
		_parameters.putString("checkcode", checkcode);
		Beldelin.asyncRequest(samsungPaymentInterface, _parameters, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String retJsonStr) {
						try {
							JSONObject retObj = BeldelinUtil.parseJson(retJsonStr);
							int retCode = retObj.getInt("retcode");
							String retMsg = retObj.getString("retmsg");
							listener.onComplete(retCode, retMsg);
							if (retCode == 0
									&& BELDELIN_PURCHASE_SUCCESS_LISTENER != null) {
								BELDELIN_PURCHASE_SUCCESS_LISTENER.onComplete(0,
										retJsonStr);
							}
						} catch (JSONException e) {
							listener.onComplete(-5, e.getMessage());
						}
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, e.getMessage());
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						listener.onComplete(-4, e.getMessage());
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						listener.onComplete(-3, e.getMessage());
					}
				});
	}

	/**
	 * Overrides only the v1 receipt endpoint. initLocation writes this field, so the override
	 * lasts only when it is set after init.
	 */
	public static void setGooglePlayInterface(String GooglePlayInterface) {
		googlePayInterfaceV1 = GooglePlayInterface;
	}

    /**
     * Registers inheritance credentials for the logged-in user. It needs a klsso, and only jp2
     * sets the endpoint.
     */
    public static void setInherit(final Context context, String userId,
                                  String pass, final RequestDataListener listener) {
        // An empty klsso counts as not logged in and returns -100 without any request.
        if (BELDELIN_USER_ENTITY == null
                || "".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
            listener.onComplete(-100, "User not login", null);
        } else {
            Bundle params = new Bundle();
            params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
            // pass carries the md5 of the userId argument, and rpass the md5 of pass.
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

    /**
     * Read only by initLocation's fallback branch, so it takes effect when called before init.
     */
    public static void setLang(String lang) {
        Beldelin.lang = lang;
    }

    /**
     * Sets the order id that getOrder sends, for channel purchases started without purchase.
     */
    public static void setPartenersOrderId(String pid) {
        PAY_PARTENERS_ORDER_ID = pid;
    }

    /**
     * Receives code 0 and the raw reply after every successful receipt or confirmed order check.
     */
    public static void setPurchaseSuccessListener(PurchaseListener listener) {
        BELDELIN_PURCHASE_SUCCESS_LISTENER = listener;
    }

    /**
     * Posts to the UI thread, so context must be an Activity. init calls it with no URLs.
     */
    public static void showAd(final Context context, final String... adUrls) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeldelinAdView.getInstance().showStartAd(context, adUrls);
            }
        });
    }

    /**
     * Starts the float-button service when its class loads, Configs.init accepts the current
     * location and the service is declared in the manifest.
     */
    public static void showFloatButton(Context context) {
        Class<?> c = null;
        boolean config = false;

        if (context == null)
            return;

        try {
            c = Class
                    .forName("com.beldelin.platform.android.floatbutton.BackgroundService");
            // Configs.init runs only after the class loads. Any exception here turns the button
            // off.
            config = Configs.init(SERVICE_LOCATION);
        } catch (Exception e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "floatbutton not available");
            config = false;
        }
        if (c == null || !config || context == null)
            return;
        Intent intent = null;
        if (c != null && context != null) {
            try {
                intent = new Intent(context, c);
                PackageManager packageManager = context.getPackageManager();
                final List<ResolveInfo> list = packageManager
                        .queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // A service that is not declared is skipped silently.
                if (list.size() > 0) {
                    context.startService(intent);
                    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":startService:" + intent);
                }
            } catch (Exception e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
                        "floatbutton.BackgroundService not available");
            }
        }
    }

    /**
     * Schedules a repeating wake-up broadcast to BeldelinReceiver with the given action, every
     * interval seconds, starting now.
     */
    protected static void startLoopBroadcast(Context c, int interval,
                                             String action) {
        if (interval > 0) {
            final AlarmManager am = (AlarmManager) c
                    .getSystemService(Context.ALARM_SERVICE);
            final Intent i = new Intent(c, BeldelinReceiver.class);
            i.setAction(action);
            // The explicit class and package restrict delivery to this app.
            i.setPackage(c.getPackageName());
            // On API 12 and above the flag lets the broadcast reach the app even while it is in
            // the stopped state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, so
            // cancel and setRepeating replace the previous schedule instead of adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pendingIntent);
            // The elapsed-realtime wakeup alarm also fires while the device sleeps. The period is
            // interval * 1000 in int arithmetic, so 600 gives 600000 ms and intervals above
            // 2147483 seconds do not fit.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), interval * 1000,
                    pendingIntent);
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "startLoopBroadcast:" + interval);
            PackageManager packageManager = c.getPackageManager();
            final List<ResolveInfo> list = packageManager
                    .queryBroadcastReceivers(i, PackageManager.MATCH_DEFAULT_ONLY);
            // When no receiver is declared for the action, the notification check runs once
            // directly instead.
            if (list.size() <= 0) {
                BeldelinPollService.getNotification(c);
            }
        }
    }

    /**
     * 同步请求
     */
    public static String syncRequest(String url, Bundle params, String method) {
        // Default reply returned whenever the request cannot be made or fails, so callers can
        // always parse a retcode, here -1.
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
        // Delegates to the v13 order flow.
        tStroePurchaseV13(context, appId, goodsId);
    }

    /**
     * 平台订单提交,确保SDK支付后的数据穿透到平台
     */
    public static void tStorePurchasePlatForm(String appId, String goodsId,
                                              String tid, String partnersOrderId,
                                              final PurchaseListener listener) {
        // Posts a tstore receipt. tid must split on underscores into at least three parts whose
        // third starts with 10 digits of epoch seconds, or the call throws before sending.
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
        // For tid "A_B_1234567890123" the third part gives "1234567890".
        String tidTmp = tid.split("_")[2].substring(0, 10);
        long times = Long.valueOf(tidTmp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        TimeZone timeZoneChoice = TimeZone.getTimeZone("Asia/Seoul");
        dateFormat.setTimeZone(timeZoneChoice);
        // The seconds become milliseconds for java.sql.Date, formatted as yyyyMMdd in the
        // Asia/Seoul time zone.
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
        // Same fields and date rule as tStorePurchasePlatForm plus txid, sent to a fixed endpoint
        // rather than tStorePurchaseUrl.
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

        // The fixed endpoint does not change with the region chosen in init.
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

    /**
     * Creates a tstore order with appId and goodsId, then calls TStoreIAP.purchase on the UI
     * thread with the new order id.
     */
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
                                // Runs on the UI thread, so context must be an Activity.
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


    /**
     * Logs in with a partner's signed data. The debug flag is sent as the string true or false.
     */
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
                // The partner data is kept even when the login fails.
                THIRD_PARTY_INFO_DATA = e.getThirdPartyData();
                int retCode = e.getRetCode();
                // Only a successful login replaces the current user, unlike login and regist.
                if (retCode == 0) {
                    BELDELIN_USER_ENTITY = e;
                }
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

    /**
     * Starts the store activity directly with the goods id, without creating an order first.
     */
    public static void twMobilePurchase(Context context, String goodsId) {
        try {
            // Both the nested inAPP class and the activity must load. If the nested class cannot
            // be loaded the user sees a toast; if the activity cannot, the purchase is only
            // closed.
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
        // Posts the store user id, goods id and tid, with the partner order id, to
        // taiwanMobilePaymentInterface.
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
        // Sent under the key twMobileuserId, exactly as written.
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

    /**
     * Logout callback with an untyped payload.
     */
    public interface LogoutListener {
        public void onLogout(Object data);
    }

    /**
     * Exit callback with separate hooks for the no-dialog case and for completion.
     */
    public interface ExitCallback {
        public void onNodialog();

        public void onComplete();
    }

    /**
     * Used by setInherit: -100 means not logged in, -2, -3 and -4 mean request failures, and any
     * other value is the server's own code.
     */
    public interface RequestDataListener {
        public void onComplete(int errorcode, String msg,
                               BeldelinDataEntity entity);
    }

    /**
     * Init callback carrying a result code and untyped data.
     */
    public interface initCallback {
        public void onComplete(int retCode, Object data);
    }
}

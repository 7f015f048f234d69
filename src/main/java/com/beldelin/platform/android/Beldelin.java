package com.beldelin.platform.android;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class Beldelin {

	/**
	 * Session state is held in statics, so it is shared by every caller in the process.
	 */
	private static String sessionValue;
	private static String sessionExtra;

	protected static final String TAG = "com.beldelin.platform.android.Beldelin";

	public static final String _VERSION = "V5.0.4";
	
	private static ExecutorService cachedThreadPool;

	/**
	 * A single Bundle shared across the process; callers read and write configuration through it.
	 */
	protected static final Bundle metaData = new Bundle();

	private static String serviceHost = "";
	public static String SERVICE_LOCATION = "";
	private static String loginUrl = "";
	private static String registerUrl = "";
	private static String logoutUrl = "";
	private static String userInfoUrl = "";
	
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	protected static String UNION_ID = "";
	protected static String UNION_S_ID = "";
	protected static String GAME_CODE = "";
	
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	
	private static String macCheckUrl = "";
	private static String deviceCheckUrl = "";
	private static String mobileCenterBaseUrl = "";
	protected static String MOBILE_CENTER_URL = "";
	
	private static String payBaseUrl = "";
	private static String loginUrl2 = "";
	private static String webLoginUrl = "";
	private static String webPayUrl = "";
	private static String webRegisterUrl = "";
	
	protected static String WEB_LOGIN_URL2 = "";
	protected static String WEB_GO_SKIP_URL = "";
	
	protected static String INSTALL_ACT_URL = "";
	/**
	 * The only endpoint with a non-empty default; every other URL starts empty and stays unusable
	 * until assigned.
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
	protected static String CHECK_ORDER_INTERFACE = "";

	/**
	 * Starts as a fresh entity, but it is public and can be set to null, which is why the JSON
	 * builder checks for null.
	 */
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();

	private static String loginToken = "";
	private static String loginSign = "";
	
	public static String PAY_PARTENERS_ORDER_ID = "";
	public static String PAY_ORDER_EXT = "";

	public static PurchaseDialogListener BELDELIN_PURCHASE_DIALOG_LISTENER = null;
	public static PurchaseListener BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
	public static LoginListener BELDELIN_WEB_LOGIN_DIALOG_LISTENER = null;
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
	public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
	public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
	public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;

	public static BeldelinDBManager beldelinDBmgr = null;

	public static boolean DEBUG_MODE = false;

	protected static int WINDOW_HEIGHT = 0;
	protected static int WINDOW_WIDTH = 0;

	public static String THIRD_PARTY_INFO_DATA = "";

	protected static String LP_API_URL = "";
	protected static String PLAT_ID = "";
	
	/**
	 * Interval for the polling service; the unit is not stated here.
	 */
	protected static int pollServiceInterval = 600;

	/**
	 * Default English texts for dialogs, public so they can be replaced with localized strings.
	 */
	public static String NOTICE_LANAGE_1 = "Close the payment page?";
	public static String NOTICE_LANAGE_2 = "Okay";
	public static String NOTICE_LANAGE_3 = "Cancel";
	public static String NOTICE_LANAGE_4 = "Close the page?";
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
	public static String NOTICE_LANAGE_6 = "Loading...";

	
	/**
	 * Callback for login flows; also used for the Facebook login dialog.
	 */
	public static interface LoginListener {

		public void onComplete(int status, String message,
				BeldelinEntity beldelinEntity);

	}

	public static interface PurchaseListener {

		public void onComplete(int status, String message);

	}

	public static interface PurchaseDialogListener {

		public void onComplete(int status, String message);

	}

	/**
	 * Callback that receives the response text, or the specific I/O, missing-file or bad-URL
	 * exception.
	 */
	public static interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);
	}
	
	/**
	 * Callback that receives an error code together with the result as a JSON string.
	 */
	public static interface DialogListener {
		public void onComplete(int errorCode, String resultJson);
	}
	
	// Builds a JSON string from the current user and the product, server and order identifiers.
	private static String buildUserInfoJson(){
		// Returns an empty string rather than null when no user entity is set, so callers get a
		// non-JSON value they must check for.
		if (BELDELIN_USER_ENTITY==null) {
			return "";
		}
		List<String> list = new ArrayList<String>();
		
		// Each entry lacks its outer quotes and is assumed to be wrapped by BeldelinUtil.listToJson,
		// giving e.g. "uid":"123". Values are concatenated unescaped, so a quote in a name or id
		// would break the JSON.
		list.add("uid\":\""+BELDELIN_USER_ENTITY.getUserId());
		list.add("uname\":\""+BELDELIN_USER_ENTITY.getUname());
		// These ids default to the empty string, so before configuration they appear as empty
		// values rather than being left out.
		list.add("pid\":\""+PRODUCT_ID);
		list.add("rid\":\""+SERVER_ID);
		list.add("ac_id\":\""+AC_ID);
		list.add("platform_domain\":\""+PLATFORM_DOMAIN);
		// Sends whatever order id was last stored in the shared static, which may belong to an
		// earlier purchase.
		list.add("pay_partners_order_id\":\""+PAY_PARTENERS_ORDER_ID);
		
		return BeldelinUtil.listToJson(list);
	}
	
	
}

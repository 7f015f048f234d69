package com.beldelin.platform.android;
import android.util.Log;

public class Beldelin {
	private static String inheritUrl;
	private static String inheritLoginUrl;
	private static String lang = "";
	public static String SERVICE_LOCATION = "";
	private static String loginUrl = "";
	private static String phoneRegistUrl = "";
	private static String bindInterface = "";
	private static String changePasswordInterface = "";
	
	public static String PRODUCT_ID = "";
	

	protected static String UNION_ID = "";
	

	protected static String UNION_S_ID = "";
	
	/**
	 * 游戏代码
	 */
	protected static String GAME_CODE = "";
	
	public static String AC_ID = "";

	/**
	 * 平台域名
	 */
	public static String PLATFORM_DOMAIN = ""; 
	
	private static String macCheckUrl = "";
	
	private static String adReportUrl = "";
	
	protected static String MOBILE_CENTER_URL = "";
	
	private static String mobileMainUrl = "";
	
	private static String payBaseUrl = "";
	
	private static String facebookLoginUrl = "";
	
	private static String thirdPartyLoginUrl = "";
	
	private static String loginUrl2 = "";
	
	protected static String WEB_LOGIN_URL2 = "";
	
	protected static String WEB_GO_SKIP_URL = "";
	
	protected static String INSTALL_ACT_URL = "";
	
	protected static String POLL_API_URL = "http://apiapns.global-platform.example/index.php";
	
	private static String googlePayInterfaceV1 = "";
	
	private static String googleChannel = "";
	
	private static String googlePayInterfaceV3 = "";
	
	private static String samsungPaymentInterface = "";
	
	private static String tStorePurchaseUrl = "";
	
	private static String naverPaymentInterface = "";
	
	private static String taiwanMobilePaymentInterface = "";
	
	private static String ktPaymentInterface = "";
	
	private static String alipayNotifyUrl = "";
	
	public static String QIHOO_360_PAYMENT_INTERFACE = "";
	
	protected static String APPOTA_PAYMENT_INTERFACE = "";
	
	protected static String APPOTA_CONFIG_INTERFACE = "";
	
	protected static String AMAZON_PAYMENT_INTERFACE = "";
	
	public static String LENOVO_PAYMENT_INTERFACE = "";
	
	protected static String BAIDU_PAYMENT_INTERFACE = "";
	
	/**
	 * 华为支付
	 */
	public static String HUAWEI_PAYMENT_INTERFACE = "";
	
	/**
	 * appchina支付接口
	 */
	public static String APPCHINA_PAYMENT_INTERFACE = "";
	
	/**
	 * lexun支付接口
	 */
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
	 * 是否开启DEBUG模式
	 */
	public static boolean DEBUG_MODE = false;
	
	
	protected static String LP_API_URL = "";
	
	public static String NOTICE_LANAGE_1 = "Close the payment page?";
	public static String NOTICE_LANAGE_2 = "Okay";
	public static String NOTICE_LANAGE_3 = "Cancel";
	public static String NOTICE_LANAGE_4 = "Close the page?";
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
	public static String NOTICE_LANAGE_6 = "Loading...";
	
	/**
	 * 按服务区域设置各接口地址和提示文本
	 */
	private static void init2(String location,String P_I,String U_I,String U_S_I,String G_C,boolean debug) {
		
		Log.i("com.beldelin.platform.android.Beldelin", "V5.0.4");
		DEBUG_MODE = debug;
		if (DEBUG_MODE) {
			BeldelinUtil.ENABLE_LOG = DEBUG_MODE;
		}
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
			loginUrl2 = "http://nw-mobile.www.testsite.example/?act=mobile.login&lang=tw&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.portal-one.example/?act=webpage.main&lang=tw&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://nw-mobile.www.testsite.example/?act=mobile.go";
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
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://payment.global-platform.example/";
			facebookLoginUrl = "http://login.tw-platform.example/?act=user.facebooklogin&lang=" + location;
			thirdPartyLoginUrl = "http://login.tw-platform.example/?act=user.thirdpartylogin&lang=" + location;
			loginUrl2 = "http://www.tw-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.tw-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://www.my-platform.example/?act=mobile.login&lang=my&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.my-platform.example/?act=webpage.main&lang=my&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://www.my-platform.example/?act=mobile.go";
			AC_ID = "1004";
			PLATFORM_DOMAIN = "my-platform.example";
			NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
			NOTICE_LANAGE_2 = "确定";
			NOTICE_LANAGE_3 = "取消";
			NOTICE_LANAGE_4 = "您确定要关闭此页面吗？";
			NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
		} else if(location.equals("jp")) {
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
			loginUrl2 = "http://www.jp-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.jp-platform.example/?act=webpage.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://www.jp-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.jp.lp.global-platform.example/";
			AC_ID = "1003";
			PLATFORM_DOMAIN = "jp-platform.example";
			NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
			NOTICE_LANAGE_2 = "確定";
			NOTICE_LANAGE_3 = "キャンセル";
			NOTICE_LANAGE_4 = "ログアウトしますか？";
		} else if(location.equals("jp2")) {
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
			loginUrl2 = "http://sdk.api.m.jp-platform.example/?act=mobile.login&lang=jp&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.m.jp-platform.example/?act=webpassport.main&lang=jp&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://sdk.api.m.jp-platform.example/?act=mobile.go";
			inheritUrl = "http://sdk.api.m.jp-platform.example/?act=user.inherit&lang=jp";
			inheritLoginUrl = "http://sdk.api.m.jp-platform.example/?act=user.setinherit&lang=jp";
			AC_ID = "1039";
			PLATFORM_DOMAIN = "m.jp-platform.example";
			NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
			NOTICE_LANAGE_2 = "確定";
			NOTICE_LANAGE_3 = "キャンセル";
			NOTICE_LANAGE_4 = "ログアウトしますか？";
		} else if(location.equals("zh")) {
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
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpage.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://sdk.api.cn-platform.example/?act=mobile.login&lang=cn&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.cn-platform.example/?act=webpassport.main&lang=cn&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://sdk.api.game-one.example/?act=mobile.login&lang=cn&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.game-one.example/?act=webpassport.main&lang=cn&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://sdk.api.coc.cn-platform.example/?act=mobile.login&lang=cn&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.coc.cn-platform.example/?act=webpassport.main&lang=cn&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://sdk.api.cn-platform.example/?act=mobile.login&lang=cn&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.cn-platform.example/?act=webpassport.main&lang=cn&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://sdk.api.th-platform.example/?act=mobile.login&lang=th&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.th-platform.example/?act=webpage.main&lang=th&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://sdk.api.th-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "th-platform.example";
			NOTICE_LANAGE_1 = "ท่านยืนยันต้องการปิดหน้าเติมเงินหรือไม่？";
			NOTICE_LANAGE_2 = "ตกลง";
			NOTICE_LANAGE_3 = "ยกเลิก";
			NOTICE_LANAGE_4 = "ท่านยืนยันต้องการออกใช่ไหม？";
		} else if(location.equals("th2")) {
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
			loginUrl2 = "http://sdk.api.th-platform.example/?act=mobile.login&lang=th2&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.th-platform.example/?act=webpage.main&lang=th2&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://sdk.api.th-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "th-platform.example";
			NOTICE_LANAGE_1 = "Close the payment page?";
			NOTICE_LANAGE_2 = "Okay";
			NOTICE_LANAGE_3 = "Cancel";
			NOTICE_LANAGE_4 = "Close the page?";
			NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
		} else if(location.equals("id")) {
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
			loginUrl2 = "http://sdk.api.id-platform.example/?act=mobile.login&lang=id&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.id-platform.example/?act=webpage.main&lang=id&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://sdk.api.id-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "id-platform.example";
			NOTICE_LANAGE_1 = "Apakah Anda yakin ingin menutup halaman isi ulang?";
			NOTICE_LANAGE_2 = "Yakin";
			NOTICE_LANAGE_3 = "Batal";
			NOTICE_LANAGE_4 = "Anda yakin ingin keluar?";
		} else if(location.equals("vn")) {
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
			APPOTA_CONFIG_INTERFACE = "http://www.vn-platform.example/pay/proxy/appota/payconfig.php?pid="+P_I;
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.vn-platform.example/pay/";
			facebookLoginUrl = "http://sdk.api.vn-platform.example/?act=user.facebooklogin&lang=vn";
			thirdPartyLoginUrl = "http://sdk.api.vn-platform.example/?act=user.thirdpartylogin&lang=vn";
			loginUrl2 = "http://sdk.api.vn-platform.example/?act=mobile.login&lang=vn&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.vn-platform.example/?act=webpassport.main&lang=vn&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://sdk.api.vn-platform.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "vn-platform.example";
			NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
			NOTICE_LANAGE_2 = "Ok";
			NOTICE_LANAGE_3 = "Hủy";
			NOTICE_LANAGE_4 = "Bạn xác nhận muốn thoát ?";
			NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
		} else if(location.equals("vn2")) {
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
			APPOTA_CONFIG_INTERFACE = "http://www.game-two.example/pay/proxy/appota/payconfig.php?pid="+P_I;
			AMAZON_PAYMENT_INTERFACE = "";
			LENOVO_PAYMENT_INTERFACE = "";
			BAIDU_PAYMENT_INTERFACE = "";
			payBaseUrl = "http://www.game-two.example/pay/";
			facebookLoginUrl = "http://sdk.api.game-two.example/?act=user.facebooklogin&lang=vn";
			thirdPartyLoginUrl = "http://sdk.api.game-two.example/?act=user.thirdpartylogin&lang=vn";
			loginUrl2 = "http://sdk.api.game-two.example/?act=mobile.login&lang=vn&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.game-two.example/?act=webpassport.main&lang=vn&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://sdk.api.game-two.example/?act=mobile.go";
			AC_ID = "0";
			PLATFORM_DOMAIN = "game-two.example";
			NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
			NOTICE_LANAGE_2 = "Ok";
			NOTICE_LANAGE_3 = "Hủy";
			NOTICE_LANAGE_4 = "Bạn xác nhận muốn thoát ?";
			NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
		} else if(location.equals("kr")) {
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
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpage.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://sdk.api.kr-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.kr-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_GO_SKIP_URL = "http://www.global-platform.example/?act=mobile.go";
			LP_API_URL = "http://m.en.lp.global-platform.example/";
			AC_ID = "1001";
			PLATFORM_DOMAIN = "global-platform.example";
			NOTICE_LANAGE_1 = "Уверены, что хотите закрыть страницу пополнения?";
			NOTICE_LANAGE_2 = "Подтвердить";
			NOTICE_LANAGE_3 = "Отмена";
			NOTICE_LANAGE_4 = "Уверены, что хотите выйти?";
		} else if(location.equals("de")) {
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
			loginUrl2 = "http://eu.global-platform.example/?act=mobile.login&lang="+location+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.eu.global-platform.example/?act=webpassport.main&lang="+location+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
			loginUrl2 = "http://www.global-platform.example/?act=mobile.login&lang="+lang+"&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
			WEB_LOGIN_URL2 = "http://sdk.api.global-platform.example/?act=webpage.main&lang="+lang+"&deviceType=android&u="+U_I+"&u2="+U_S_I+"&pid="+P_I;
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
		PRODUCT_ID = P_I;
		UNION_ID = U_I;
		UNION_S_ID = U_S_I;
		GAME_CODE = G_C;
		SERVICE_LOCATION = location;
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PRODUCT_ID:" + PRODUCT_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_ID:" + UNION_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_SID:" + UNION_S_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_GAME_CODE:" + GAME_CODE);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_AC_ID:" + AC_ID);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PLATFORM_DOMAIN:" + PLATFORM_DOMAIN);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVICE_LOCATION:" + SERVICE_LOCATION);
	}
	
}

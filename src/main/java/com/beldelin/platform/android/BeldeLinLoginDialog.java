/*
 * Shows a full-screen translucent dialog with a WebView that runs the platform's web login page,
 * and reports the outcome through a listener. Before loading, cookies for the page are restored
 * from the live cookie store or from preferences, and each finished page saves them back. Page
 * scripts drive the flow through the js2java bridge: closing, toasts, social logins and the final
 * login result. Every result goes to the per-instance listener when one was given, otherwise to
 * the static Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER. Negative codes mark exits other than a
 * login result: -10 load error, -11 close, -12 and -13 cancel.
 */
package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BeldeLinLoginDialog extends Dialog {

	/**
	 * Serves both as the log tag and as the name of the SharedPreferences file that holds the
	 * saved cookie string under the key "cookies".
	 */
	private static final String TAG = "com.beldelin.platform.android.BeldeLinLoginDialog";

	private static FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * Tied to the main looper, so social-login callbacks are handled on the UI thread whatever
	 * thread they arrive on; each message carries the error code in what and either the KLSSO
	 * value or the error message in obj.
	 */
	private Handler messageHandler = new LoginDialogHandler(this,
			Looper.getMainLooper());

	/**
	 * Login page URL: loaded in onCreate, the key for cookie reads and saves, and the site that
	 * shouldOverrideUrlLoading lets load.
	 */
	String mUrl;
	WebView mWebView;
	private ProgressDialog progressDialog;
	private FrameLayout rootLayout;

	/**
	 * Optional; when null, results go to the static dialog listener instead, which also receives
	 * the entity or null.
	 */
	private Beldelin.DialogListener listener;
	Context context;

	public BeldeLinLoginDialog(Context context, String url) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mUrl = url;
		this.context = context;
	}

	public BeldeLinLoginDialog(Context context, String url,
			Beldelin.DialogListener listener) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mUrl = url;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Each ";"-separated pair is set again on the platform domain. For example "a=1; b=2" becomes
	 * "a=1; path=/; domain=D" and " b=2; path=/; domain=D", the second keeping its leading space.
	 */
	private static void syncCookies(Context context, String url) {
		// createInstance has to run before getInstance is called at the final sync step.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		String cookieStr = cookieManager.getCookie(url);

		// Fall back to the cookies saved after the last finished page load
		if (cookieStr == null || "".equals(cookieStr)) {
			SharedPreferences preferences = context.getSharedPreferences(TAG,
					Context.MODE_PRIVATE);
			cookieStr = preferences.getString("cookies", "");

		}

		BeldelinUtil.logd(TAG, "CookieStr1:" + cookieStr);
		// When neither the store nor preferences hold cookies, nothing is set and no sync runs.
		if (cookieStr != null && !cookieStr.equals("")) {
			String[] cookies = cookieStr.split(";");
			for (String cookie : cookies) {
				cookie += "; path=/; domain=" + Beldelin.PLATFORM_DOMAIN;
				cookieManager.setCookie(Beldelin.PLATFORM_DOMAIN, cookie);
			}

			CookieSyncManager.getInstance().sync();

		}
	}

	/**
	 * Also closes the progress dialog, so the spinner never stays on screen after the login dialog
	 * is gone.
	 */
	@Override
	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.dismiss();
	}

	/**
	 * Back does not close the dialog directly but asks for confirmation; the positive button
	 * dismisses it and reports -12, while the negative button does nothing and leaves the login
	 * open.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(Beldelin.NOTICE_LANAGE_4);
		builder.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
						if (listener != null) {
							listener.onComplete(-12, "Login Cancel");
						} else if (Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER != null) {
							Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER
									.onComplete(-12, "Login Cancel", null);
						}

					}

				});
		builder.setNegativeButton(Beldelin.NOTICE_LANAGE_3,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.create().show();
	}

	/**
	 * The order matters: the progress dialog shows first, the WebView stays hidden until its first
	 * page finishes, and cookies are synced before loadUrl so the first request carries them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the spinner reports -13 only while mWebView is still null; after that,
		// cancelling just closes the spinner.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mWebView == null) {
					dismiss();
					if (listener != null) {
						listener.onComplete(-13, "Login Cancel");
					} else if (Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER != null) {
						Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER.onComplete(-13,
								"Login Cancel", null);
					}
				}
			}
		});
		progressDialog.show();

		// Window features have to be requested before addContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootLayout = new FrameLayout(getContext());
		LinearLayout content = new LinearLayout(getContext());
		mWebView = new WebView(getContext());
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebChromeClient(new KlWebChromeClient());
		mWebView.setWebViewClient(new BeldeLinWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the JavaScriptInterface methods as window.js2java; only the
		// @JavascriptInterface methods are callable.
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "js2java");
		mWebView.setLayoutParams(fullScreenParams);
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		syncCookies(getContext(), mUrl);

		mWebView.loadUrl(mUrl);

		content.addView(mWebView);
		rootLayout.addView(content);

		addContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Methods called from page JavaScript, which the WebView runs on its own bridge thread rather
	 * than the UI thread.
	 */
	final class JavaScriptInterface {

		/**
		 * Reports -11 "Close" after dismissing.
		 */
		@JavascriptInterface
		public void beldelinClose() {
			BeldeLinLoginDialog.this.dismiss();
			if (listener != null) {
				listener.onComplete(-11, "Close");
			} else if (Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER != null) {
				Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER.onComplete(-11,
						"Close", null);
			}

		}

		@JavascriptInterface
		public void beldelinShowMessage(final String msg) {
			BeldelinToastUtil.showMessage(context, msg);
		}

		/**
		 * Hands the registration result to messageHandler: what is the error code, and obj is
		 * entity.getKLSSO() on code 0 or the error message otherwise.
		 */
		@JavascriptInterface
		public void beldelinAutoRegist() {
			Beldelin.autoRegist(context, new Beldelin.RegistListener() {
				@Override
				public void onComplete(int errorCode, String errorMessage,
						com.beldelin.platform.android.BeldelinEntity entity) {
					Message msgObj = messageHandler.obtainMessage();
					msgObj.what = errorCode;
					if (errorCode == 0) {
						msgObj.obj = entity.getKLSSO();
					} else {
						msgObj.obj = errorMessage;
					}
					messageHandler.sendMessage(msgObj);
				}

			});
		}

		/**
		 * Same message shape as beldelinAutoRegist, for the Google+ login result.
		 */
		@JavascriptInterface
		public void googlePlusLogin() {
			Beldelin.googlePlusLogin(context, new Beldelin.LoginListener() {

				@Override
				public void onComplete(int errorCode, String errorMessage,
						BeldelinEntity entity) {
					Message msgObj = messageHandler.obtainMessage();
					msgObj.what = errorCode;
					if (errorCode == 0) {
						msgObj.obj = entity.getKLSSO();
					} else {
						msgObj.obj = errorMessage;
					}
					messageHandler.sendMessage(msgObj);
				}
			});
		}

		/**
		 * Same message shape as beldelinAutoRegist, for the Facebook app login result.
		 */
		@JavascriptInterface
		public void fbappLogin() {
			Beldelin.facebookAppLogin(context, new Beldelin.LoginListener() {

				@Override
				public void onComplete(int errorCode, String errorMessage,
						BeldelinEntity entity) {
					Message msgObj = messageHandler.obtainMessage();
					msgObj.what = errorCode;
					if (errorCode == 0) {
						msgObj.obj = entity.getKLSSO();
					} else {
						msgObj.obj = errorMessage;
					}
					messageHandler.sendMessage(msgObj);
				}
			});
		}

		/**
		 * Logouts only delegate to Beldelin and report no result.
		 */
		@JavascriptInterface
		public void googlePlusLogout() {
			Beldelin.googlePlusLogout(context);
		}

		@JavascriptInterface
		public void fbappLogout() {
			Beldelin.facebookLogout(context);
		}

		/**
		 * The page passes the login result as a string, which is parsed into a BeldelinEntity and
		 * set as the global current user before its code and message are reported.
		 */
		@JavascriptInterface
		public void klWebLogin(String snsEntityStr) {
			BeldeLinLoginDialog.this.dismiss();
			BeldelinEntity entity = new BeldelinEntity(snsEntityStr);
			Beldelin.BELDELIN_USER_ENTITY = entity;
			int errorCode = entity.getRetCode();
			String errorMessage = entity.getRetMsg();
			if (listener != null) {
				listener.onComplete(errorCode, errorMessage);
			} else if (Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER != null) {
				Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER.onComplete(errorCode,
						errorMessage, entity);
			}

			// Only on success: save the KL_UTMP cookie, register the poll service, and track "reg"
			// for a new user or "login" otherwise.
			if (errorCode == 0) {
				String cookieStr = CookieManager.getInstance()
						.getCookie(mUrl);

				String klUtmp = "";
				if (cookieStr != null && !cookieStr.equals("")) {
					String[] cookies = cookieStr.split(";");
					for (String cookie : cookies) {
						if (cookie.contains("KL_UTMP=")) {
							// Keeps everything after the first '=', so " KL_UTMP=abc" yields
							// "abc".
							klUtmp = cookie.substring(cookie.indexOf("=") + 1);
							break;
						}
					}
				}

				// Nothing is saved when the cookie is missing or empty; the key is per service
				// location.
				if (!"".equals(klUtmp)) {
					BeldelinUtil.saveData(context,
							"kl_utmp_" + Beldelin.SERVICE_LOCATION,
							klUtmp);
				}
				BeldelinPollService.pollServiceRegist(getContext());
				
				String eventName = "login";
				if (entity.getIsNewUser()) {
					eventName = "reg";
				}
				BeldelinSdkTracker.beldelinRegistTracker(getContext(),
						eventName, 0);
			}

		}
		
		/**
		 * The arguments are passed to the download manager in a different order: description,
		 * app_id, app_package, verCode, then download_url.
		 */
		@JavascriptInterface
		public void installApk(String download_url,String app_package,String description, String app_id,
				String verCode) {
			BeldelinDownloadManager manager = BeldelinDownloadManager
					.getInstance();
			manager.start(context, description,app_id,app_package,verCode,
					download_url);
		}

	}

	private final class BeldeLinWebViewClient extends WebViewClient {

		/**
		 * Saves the cookies for mUrl, not for the finished URL, so syncCookies can restore them
		 * next time; it then hides the spinner and shows the WebView.
		 */
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			CookieSyncManager.createInstance(getContext());
			CookieSyncManager.getInstance().sync();

			String cookieStr = CookieManager.getInstance().getCookie(mUrl);

			SharedPreferences preferences = getContext()
					.getSharedPreferences(TAG,
							Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("cookies", cookieStr);
			editor.commit();

			BeldelinUtil.logd(TAG, "CookieStr2:" + cookieStr);

			progressDialog.dismiss();
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
		}

		/**
		 * Any main load error closes the dialog and reports -10.
		 */
		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			BeldeLinLoginDialog.this.dismiss();
			if (listener != null) {
				listener.onComplete(-10, "Network received error");
			} else if (Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER != null) {
				Beldelin.BELDELIN_WEB_LOGIN_DIALOG_LISTENER.onComplete(-10,
						"Network received error", null);
			}
		}

		/**
		 * Every navigation shows the spinner again.
		 */
		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Cancelling aborts the load on any SSL error.
		 */
		@Override
		public final void onReceivedSslError(WebView webView,
				SslErrorHandler sslErrorHandler,
				SslError sslError) {
			sslErrorHandler.cancel();
		}

		/**
		 * Returning false loads the URL in this WebView; true blocks it with no other action.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// only the login page's site and the platform's own pages load here, as they reach js2java
			String site = site(url);
			return "".equals(site) || !site.equals(site(mUrl)) && !site.equals(site("http://" + Beldelin.PLATFORM_DOMAIN));
		}
	}

	/** The host's last two labels, e.g. example.com for www.example.com; "" without a host. */
	private static String site(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return "";
		}
		return host.substring(host.lastIndexOf('.', host.lastIndexOf('.') - 1) + 1);
	}

	public class KlWebChromeClient extends WebChromeClient {

		/**
		 * A non-empty alert becomes a toast and returns true so no native alert shows; a null or
		 * empty message falls back to default handling.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			if (null != message && !"".equals(message)) {
				BeldelinToastUtil.showMessage(context, message);
				result.cancel();
				return true;
			}
			return false;
		}

		/**
		 * Hides the spinner at 100% even if onPageFinished has not run yet.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressDialog.dismiss();
			}
		}

	}

}

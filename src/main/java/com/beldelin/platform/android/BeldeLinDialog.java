package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web cashier: a full-screen WebView on the payment URL. However it is closed, the purchase
 * ends with purchaseClose.
 */
public class BeldeLinDialog extends Dialog {

	String mUrl;

	public BeldeLinDialog(Context context, String url) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mUrl = url;
	}

	/**
	 * Back asks before closing. Only the positive button dismisses and reports "Purchase Cancel";
	 * the negative button leaves the cashier open.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(Beldelin.NOTICE_LANAGE_1);
		builder.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
						Beldelin.purchaseClose("Purchase Cancel");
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(getContext());
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// Page script calls js2java.beldelinClose() to close the cashier. Such calls arrive on a
		// WebView thread, not the UI thread.
		webView.addJavascriptInterface(new JavaScriptInterface(), "js2java");
		webView.loadUrl(mUrl);
		setContentView(webView);
	}

	final class JavaScriptInterface {

		/**
		 * Ends the purchase with "Close", unlike the "Purchase Cancel" sent by the back button.
		 */
		@JavascriptInterface
		public void beldelinClose() {
			BeldeLinDialog.this.dismiss();
			Beldelin.purchaseClose("Close");
		}
	}
}

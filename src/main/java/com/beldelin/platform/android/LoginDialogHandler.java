/*
 * Handles login dialog messages on the given looper. A what of 0 reloads the web view with the
 * message object added as an sso parameter. Any other value shows it as a toast, clears cookies
 * and reloads the plain URL.
 */
package com.beldelin.platform.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

final class LoginDialogHandler extends Handler {

	private BeldeLinLoginDialog dialog = null;

	LoginDialogHandler(BeldeLinLoginDialog dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			String json = String.valueOf(msg.obj);
			dialog.mWebView.loadUrl(dialog.mUrl + "&sso=" + json);

		} else {
			String errorString = String.valueOf(msg.obj);
			BeldelinToastUtil.showMessage(dialog.context, errorString);

			CookieSyncManager.createInstance(dialog.context);
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			
			dialog.mWebView.loadUrl(dialog.mUrl);
		}
	}

}

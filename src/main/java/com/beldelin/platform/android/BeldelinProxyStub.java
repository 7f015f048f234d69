/*
 * Contract that lets BeldelinProxy forward login, exit, init, purchase, activity-result and
 * lifecycle calls to a channel-specific implementation unchanged. BeldelinProxy.init creates
 * implementations by reflection, so each needs a public no-argument constructor.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.initCallback;

public interface BeldelinProxyStub {
	void doLogin(Activity activity, LoginListener listener);
	void exit(Activity activity, ExitCallback callback);
	void init(Activity activity, initCallback callback);
	void onActivityResult(final Activity activity, final int requestCode, final int resultCode,final Intent data);
	void onCreate(Activity activity);
	void onDestroy(Activity activity);
	void onPause(Activity activity);
	void onRestart(Activity activity);
	void onResume(Activity activity);
	void onStop(Activity activity);
	void purchase(Activity activity, String productId, int price, int count,
			String payload, PurchaseDialogListener listener);
	void reLogin(Activity activity, LoginListener listener);
}

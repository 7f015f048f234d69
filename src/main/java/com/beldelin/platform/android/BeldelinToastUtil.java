/*
 * Shows toasts and a progress dialog from any thread by posting the work to a handler on the main
 * looper. One toast is reused, with its text and duration replaced. A static field holds the
 * current progress dialog, and showing a new one dismisses the old one first.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class BeldelinToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static ProgressDialog progressDialog = null;
	private static Object lock = new Object();

	/**
	 * Dismisses on the calling thread and again in a posted task that also clears the field, so a
	 * dialog whose show is still queued is closed once it appears.
	 */
	public static void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		});
	}

	public static void showMessage(final Context context, final String msg) {
		showMessage(context, msg, Toast.LENGTH_LONG);
	}

	public static void showMessage(final Context context, final String msg, final int timeLen) {
		handler.post(new Runnable() {
			@Override
			public void run() {

				synchronized (lock) {
					if (toast == null) {
						// The context passed first creates the toast and stays tied to it for
						// later messages.
						toast = Toast.makeText(context, msg, timeLen);
					} else {
						toast.setText(msg);
						toast.setDuration(timeLen);
					}
					toast.show();
				}
			}
		});

	}

	public static void showProgressDialog(final Context context, final String title, final String message) {

		handler.post(new Runnable() {
			@Override
			public void run() {

				synchronized (lock) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					progressDialog = new ProgressDialog(context);

					progressDialog.setTitle(title);
					progressDialog.setMessage(message);
					progressDialog.setCanceledOnTouchOutside(false);

					progressDialog.show();
				}

			}
		});

	}

}

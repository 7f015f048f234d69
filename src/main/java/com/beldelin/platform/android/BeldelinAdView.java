package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows ad images, each in a dialog that a tap closes. Images are fetched and cached on one loader
 * thread; the exit ad is the first start ad.
 */
public class BeldelinAdView {

	/**
	 * getBitmap only reads this map as a fallback; it puts nothing here itself.
	 */
	static Map<String, SoftReference<Bitmap>> softBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private static BeldelinAdView instance;

	private final BitmapCache bitmapCache = new BitmapCache(this, 5, 0.75f, true);
	/**
	 * A single loader thread loads images one at a time in call order, so start-ad dialogs are
	 * posted to the UI thread in adUrls order.
	 */
	private final ExecutorService loader = Executors.newSingleThreadExecutor(new PriorityThreadFactory(this));
	private String[] adUrls = {};

	public static synchronized BeldelinAdView getInstance() {
		if (instance == null) {
			instance = new BeldelinAdView();
		}
		return instance;
	}

	/**
	 * The list is kept for showExitAd; start ads get no listener.
	 */
	public void showStartAd(Context context, String[] adUrls) {
		this.adUrls = adUrls;
		for (String url : adUrls) {
			show(context, url, null);
		}
	}

	/**
	 * The listener runs once: at once when there are no ads (also before any showStartAd), when
	 * the image cannot be loaded, or when the ad dialog is dismissed.
	 */
	public void showExitAd(Context context, Beldelin.OnExitCompleteListener listener) {
		if (adUrls.length == 0) {
			listener.onComplete();
		} else {
			show(context, adUrls[0], listener);
		}
	}

	/**
	 * An image that cannot be had shows nothing, and the listener is called at once.
	 */
	private void show(final Context context, final String url, final Beldelin.OnExitCompleteListener listener) {
		loader.execute(new Runnable() {
			@Override
			public void run() {
				// context must be an Activity; the dialog is built on its UI thread.
				final Bitmap bmp = getBitmap(url);
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bmp == null) {
							if (listener != null) {
								listener.onComplete();
							}
							return;
						}
						final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
						ImageView image = new ImageView(context);
						image.setImageBitmap(bmp);
						image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						if (listener != null) {
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface d) {
									listener.onComplete();
								}
							});
						}
						dialog.setContentView(image);
						dialog.show();
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		Bitmap bmp = bitmapCache.get(url);
		SoftReference<Bitmap> ref = softBitmapCache.get(url);
		// bitmapCache is checked first; the soft reference is used only when that misses and its
		// bitmap has not been collected.
		if (bmp == null && ref != null) {
			bmp = ref.get();
		}
		if (bmp == null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// decodeStream gives null for a body that is not an image. Nothing is cached then,
				// so the next show goes to the network again.
				bmp = BitmapFactory.decodeStream(conn.getInputStream());
				conn.disconnect();
			} catch (IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.BeldelinAdView", ":getBitmap:" + e.getMessage());
			}
			if (bmp != null) {
				bitmapCache.put(url, bmp);
			}
		}
		return bmp;
	}
}

package com.beldelin.jdsj2.qitian3;

import android.os.Bundle;
import android.util.Log;

import com.beldelin.platform.android.BeldelinUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Once initInfo has run, an uncaught exception is posted to url (info, version, log = stack trace)
 * and then handed on to the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String url, info, version;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void initInfo(String url, String info, String version) {
		this.url = url;
		this.info = info;
		this.version = version;
		// The check keeps a repeat call from saving this handler as defaultHandler, which would
		// make uncaughtException call itself without end; a repeat call only updates url, info and
		// version.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter log = new StringWriter();
		ex.printStackTrace(new PrintWriter(log));
		final Bundle params = new Bundle();
		params.putString("info", info);
		params.putString("version", version);
		params.putString("log", log.toString());
		// The crash may be on the main thread, where no network call may run.
		Thread report = new Thread() {
			public void run() {
				try {
					BeldelinUtil.openUrl(url, "POST", params, "");
				} catch (Exception e) {
					Log.e("CrashHandler", "report failed", e);
				}
			}
		};
		report.start();
		try {
			// Waiting keeps the process alive until the post ends or fails. An interrupt only cuts
			// the wait short, and the crash still goes on to defaultHandler.
			report.join();
		} catch (InterruptedException e) {
		}
		// Null when no handler was set before initInfo; the crash then ends here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}

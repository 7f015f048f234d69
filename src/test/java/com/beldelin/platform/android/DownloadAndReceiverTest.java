package com.beldelin.platform.android;

import static com.beldelin.platform.android.NoticeAndPushTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.beldelin.jdsj2.qitian3.MainActivity;
import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.download.DownloadDBHelper;
import com.beldelin.platform.android.download.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;

/** APK downloads (notice, resumable download, row, install) and the install report. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndReceiverTest {
	private static final String URL = "http://dl.example/jdsj2.apk";

	/**
	 * Waits for the install intent the finished download starts and returns the APK it points at;
	 * the intent must carry the package-archive MIME type.
	 */
	private static File install(MainActivity activity) throws Exception {
		Intent install = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return new File(install.getData().getPath());
	}

	@Test
	public void downloadResumesInstallsAndReportsTheInstallOnce() throws Exception {
		MainActivity activity = UnityHost.start("Beldelin.location=tw");
		List<String> stats = new ArrayList<String>();
		Beldelin.downloadApk(activity, URL, "md5", true, (code, msg) -> stats.add(code + " " + msg));
		UnityHost.settle();
		assertEquals("準備下載jdsj2\n軟件版本2", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		UnityHost.command("press", "positive");
		File apk = install(activity);
		assertEquals("com.beldelin.jdsj2.qitian3.2.apk", apk.getName());
		DownloadInfo row = DownloadDBHelper.getInstance(activity).getInfo(URL);
		// Total and completed sizes are equal once the download ends, and isSend stays 0 until an
		// install of the package is reported.
		assertEquals("jdsj2 com.beldelin.jdsj2.qitian3 2 16384 16384 0", row.getAppName() + " " + row.getPackageName() + " "
				+ row.getVersionName() + " " + row.getTotalSize() + " " + row.getCompeleteSize() + " " + row.getIsSend());
		ProgressDialog progress = null;
		// Keeps the last shown ProgressDialog with a non-empty title, so an untitled progress
		// dialog shown earlier is never the one picked.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			progress = dialog instanceof ProgressDialog && shadowOf((AlertDialog) dialog).getTitle().length() > 0 ? (ProgressDialog) dialog : progress;
		assertEquals("正在下載 jdsj2", shadowOf(progress).getTitle());
		assertEquals("取消下載", progress.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		// cancelled with part of the file, a new start continues it by a Range request
		progress.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UnityHost.settle();
		byte[] whole = Files.readAllBytes(apk.toPath());
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			// Cutting the file to 5000 bytes leaves a partial download; the next start must
			// continue from there and still give the same bytes as the whole file.
			file.setLength(5000);
		}
		Beldelin.downloadApk(activity, URL, "md5", true, (code, msg) -> stats.add(code + " " + msg));
		assertArrayEquals(whole, Files.readAllBytes(install(activity).toPath()));
		// what is not an APK fails the content type check
		Beldelin.downloadApk(activity, "http://dl.example/jdsj2.html", "md5", true, (code, msg) -> stats.add(code + " " + msg));
		UnityHost.settle();
		UnityHost.command("press", "positive");
		// Each run reports start and loading, then either finish and setuping or a negative code;
		// the third run stops at -101.
		assertEquals("[0 start, 1 loading, 2 finish, 3 setuping, -102 cancel, 0 start, 1 loading, 2 finish, 3 setuping, 0 start, 1 loading, -101 download fail]",
				stats.toString());

		// the login page's installApk for another game: its install is reported once
		BeldeLinLoginDialog page = new BeldeLinLoginDialog(activity, "http://sdk.api.cn-platform.example/?act=mobile.login");
		page.show();
		((BeldeLinLoginDialog.JavaScriptInterface) shadowOf(page.mWebView).getJavascriptInterface("js2java"))
				.installApk("http://dl.example/other.apk", "com.example.Other", "Other", "77", "5");
		UnityHost.settle();
		assertEquals("準備下載Other\n軟件版本5", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		UnityHost.command("press", "positive");
		assertEquals("com.example.Other.5.apk", install(activity).getName());
		// The same install is announced twice, with the package name in lower case; only one
		// Convert.install request may go out and the row's isSend becomes 1.
		UnityHost.command("installed", "com.example.other");
		UnityHost.command("installed", "com.example.other");
		int reports = 0;
		for (String request : new ArrayList<String>(PlatformServer.requests))
			reports += request.startsWith("GET http://api.kgc.tw-platform.example/?act=Convert.install&deviceId=")
					&& request.endsWith("&userId=&packageName=com.example.other") ? 1 : 0;
		assertEquals(1, reports);
		assertEquals(1, DownloadDBHelper.getInstance(activity).getInfo("http://dl.example/other.apk").getIsSend());
	}

	@Test
	public void aServerIgnoringTheRangeGetsTheFileWrittenAnew() throws Exception {
		MainActivity activity = UnityHost.start("");
		String url = "http://dl.example/whole.apk";
		Beldelin.downloadApk(activity, url, "md5", true, null);
		UnityHost.settle();
		UnityHost.command("press", "positive");
		File apk = install(activity);
		ProgressDialog progress = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			progress = dialog instanceof ProgressDialog && shadowOf((AlertDialog) dialog).getTitle().length() > 0 ? (ProgressDialog) dialog : progress;
		progress.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UnityHost.settle();
		byte[] whole = Files.readAllBytes(apk.toPath());
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			file.setLength(5000);
		}
		// the Range request is answered 200 with the whole file
		PlatformServer.ignoreRange = true;
		try {
			Beldelin.downloadApk(activity, url, "md5", true, null);
			assertArrayEquals(whole, Files.readAllBytes(install(activity).toPath()));
		} finally {
			PlatformServer.ignoreRange = false;
		}
		DownloadInfo row = DownloadDBHelper.getInstance(activity).getInfo(url);
		// After a 200 answer the file is written from byte 0, so the completed size is 16384, not
		// 5000 plus 16384.
		assertEquals("16384 16384", row.getTotalSize() + " " + row.getCompeleteSize());
	}
}

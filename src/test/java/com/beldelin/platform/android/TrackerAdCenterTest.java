package com.beldelin.platform.android;

import static com.beldelin.platform.android.NoticeAndPushTest.await;
import static com.beldelin.platform.android.NoticeAndPushTest.reached;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.beldelin.jdsj2.qitian3.MainActivity;
import com.beldelin.jdsj2.qitian3.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Trackers, ads and the mobile center. */
@RunWith(RobolectricTestRunner.class)
public class TrackerAdCenterTest {

	/**
	 * Counts log lines of the tag whose message contains the text.
	 */
	private static int logged(String tag, String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			n += item.msg.contains(text) ? 1 : 0;
		return n;
	}

	@Test
	public void trackersRetryUpToThreeTimesAndHandOnToTheirSdks() throws Exception {
		MainActivity activity = UnityHost.start("");
		// Startup sends the start tracker once with times=0; a successful request is not retried.
		assertTrue(reached("GET http://m.lp.cn-platform.example/start.php?", "first_start=1", "times=0", "product_id=1190"));
		assertFalse(reached("/start.php?", "times=1"));
		String port = System.getProperty("http.proxyPort");
		// With the proxy port set to 1, tracker requests fail, and each tracker must log exactly
		// three tries and then stop.
		System.setProperty("http.proxyPort", "1");
		BeldelinSdkTracker.beldelinStartTracker(activity, 0);
		BeldelinSdkTracker.beldelinRegistTracker(activity, "login", 0);
		String tag = "com.beldelin.platform.android.BeldelinSdkTracker";
		await(() -> logged(tag, ":beldelinStartTracker:") == 3 && logged(tag, ":beldelinRegistTracker:") == 3 ? true : null);
		System.setProperty("http.proxyPort", port);
		BeldelinSdkTracker.beldelinRegistTracker(activity, "reg", 0);
		// Once the port is restored, a new tracker gets through on its first try.
		assertTrue(await(() -> reached("/regist.php?", "log_type=reg", "times=0") ? true : null));

		// These hand-offs to the tracking SDKs only have to run without throwing.
		BeldelinSdkTracker.GoogleAnalyticsActivityStart(activity);
		BeldelinSdkTracker.MATnewTracker(activity, "1", "key", false);
		BeldelinSdkTracker.MATtrackPurchase(3.0, "gold");
		BeldelinSdkTracker.partyStart(activity, 1, "key");
		BeldelinSdkTracker.partyPayment("gold", 3f, "CNY", 1);
	}

	@Test
	public void adReportStartAdAndExitAd() throws Exception {
		MainActivity activity = UnityHost.start("");
		assertEquals(1, logged("com.beldelin.platform.android.Beldelin", "floatbutton not available"));
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=news"));
		activity.sendBroadcast(new Intent("com.amazon.inapp.purchasing.NOTIFY"));
		UnityHost.settle();
		// The referrer broadcast is not relayed; its value goes out later with the ad report.
		assertEquals(0, logged("BeldelinReceiver", "relayed"));
		Beldelin.initAd(activity, "1190");
		assertTrue(await(() -> reached("POST http://cn.mad.cn-platform.example/?act=User.adReported&appid=1190 ",
				"openudid=" + Beldelin.getOpenUDID(activity), "referrer=utm_source=news") ? true : null));

		List<String> exits = new ArrayList<String>();
		Beldelin.showAd(activity, "http://cn.mad.cn-platform.example/start.png");
		Dialog ad = await(() -> ShadowDialog.getLatestDialog());
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		BeldelinAdView.getInstance().showExitAd(activity, () -> exits.add("exit"));
		// Waits for a dialog other than the start ad. The exit callback must not run before the
		// exit ad is clicked.
		Dialog exitAd = await(() -> ShadowDialog.getLatestDialog() != ad ? ShadowDialog.getLatestDialog() : null);
		assertEquals(0, exits.size());
		((ViewGroup) exitAd.findViewById(android.R.id.content)).getChildAt(0).performClick();
		UnityHost.settle();
		assertEquals(1, exits.size());
		Beldelin.exit(activity, () -> exits.add("exit"));
		// exit runs the callback before returning, with no settling needed.
		assertEquals(2, exits.size());
	}

	@Test
	public void mobileCenter() throws Exception {
		MainActivity activity = UnityHost.start("");
		BeldelinVersionEntity version = Beldelin.checkVersion("1190");
		assertEquals("1.0.1 false http://cn.mcenter.cn-platform.example/apk/1190.apk", version.getLastVersion() + " " + version.getForceUpdate() + " " + version.getUpdateUrl());
		List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		Beldelin.checkVersion("1190", (code, msg, entity) -> heard.add(code + " " + msg));
		Beldelin.getAdShow("1190", (code, msg, entity) -> heard.add(code + " " + msg + " " + entity.getData()));
		assertEquals(0, Beldelin.getAdShow("1190").getRetCode());
		// Bad credentials give an empty list rather than an exception.
		assertEquals(0, Beldelin.getServerList(activity, "1", "nobody", "bad").size());

		System.setProperty("account", "alice");
		UnityHost.command("Login");
		assertEquals("S1", Beldelin.getServerList(activity).get(0).getServerName());
		assertTrue(Beldelin.getServerListJson(activity).startsWith("{\"retcode\":0"));
		Beldelin.getServerList(activity, (code, msg, servers, json) -> heard.add(code + " " + servers.size()), true);
		// Emptied first so the wait can see initUnion set a new id.
		Beldelin.UNION_ID = "";
		Beldelin.initUnion(activity);
		await(() -> heard.size() == 3 && !Beldelin.UNION_ID.isEmpty() ? true : null);
		// Sorted because the three callbacks arrive in no fixed order.
		Collections.sort(heard);
		assertEquals("[0 2, 0 ok {\"appid\":\"1190\",\"ads\":[]}, 0 success]", heard.toString());
		assertTrue(reached("/mpca/mac2u1u2.php?", "package=com.beldelin.jdsj2.qitian3"));
		System.clearProperty("account");
	}
}

package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/** The default channel's web login dialog, the page's js2java calls played as the page makes them. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginDialogTest {

	/**
	 * Returns the last login dialog shown, or null if none was shown.
	 */
	private static BeldeLinLoginDialog login() throws Exception {
		UnityHost.command("Login");
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			found = d instanceof BeldeLinLoginDialog ? d : found;
		return (BeldeLinLoginDialog) found;
	}

	private static BeldeLinLoginDialog.JavaScriptInterface page(BeldeLinLoginDialog dialog) {
		return (BeldeLinLoginDialog.JavaScriptInterface) shadowOf(dialog.mWebView).getJavascriptInterface("js2java");
	}

	/** The reply the page gets from the server for the given act and form. */
	private static String reply(String act, String... form) throws Exception {
		Bundle b = new Bundle();
		for (int i = 0; i < form.length; i += 2)
			b.putString(form[i], form[i + 1]);
		return BeldelinUtil.openUrl("http://sdk.api.cn-platform.example/?act=" + act, "POST", b, "");
	}

	private static long count(String part) {
		return new ArrayList<String>(PlatformServer.requests).stream().filter(r -> r.contains(part)).count();
	}

	/**
	 * Settles up to 100 times until done holds, then asserts it.
	 */
	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			UnityHost.settle();
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void pageLoginSavesUtmpAndRelogsIn() throws Exception {
		// The counts below are absolute, so the request log starts empty.
		PlatformServer.requests.clear();
		UnityHost.start("Beldelin.channel=,com.facebook.sdk.ApplicationId=1");
		BeldeLinLoginDialog dialog = login();
		assertTrue(dialog.mUrl, dialog.mUrl.matches("http://sdk\\.api\\.cn-platform\\.example/\\?act=webpassport\\.main&lang=cn"
				+ "&deviceType=android&u=1&u2=1&pid=1190&width=\\d+&height=\\d+&fbapp=true&googleplus=true"));
		assertEquals(dialog.mUrl, shadowOf(dialog.mWebView).getLastLoadedUrl());
		// pages of another site stay out of the view that carries js2java
		WebViewClient client = shadowOf(dialog.mWebView).getWebViewClient();
		// false keeps the page in this view; a site named only in the path of another host is
		// overridden.
		assertFalse(client.shouldOverrideUrlLoading(dialog.mWebView, "http://www.cn-platform.example/?act=mobile.go"));
		assertTrue(client.shouldOverrideUrlLoading(dialog.mWebView, "http://other.example/cn-platform.example/"));
		// A KL_UTMP cookie present at login is saved as kl_utmp_cn and appended to the next login
		// URL.
		CookieManager.getInstance().setCookie(dialog.mUrl, "KL_UTMP=utm1");
		page(dialog).klWebLogin(reply("user.phoneregist", "user_name", "web1", "password", BeldelinUtil.md5("pw")));
		UnityHost.settle();
		assertFalse(dialog.isShowing());
		String sso = Beldelin.BELDELIN_USER_ENTITY.getKLSSO();
		// The last Unity message carries the account and the sso token.
		assertEquals("Main GameObject|LoginResultSuccess|web1=account&" + sso + "=token", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
		assertEquals("utm1", BeldelinUtil.readData("kl_utmp_cn"));
		// After the registering login, the device registration, the reg log and the ad report
		// request each go out once.
		await(() -> count("index.registAndroidDevice") == 1 && count("log_type=reg") == 1 && count("User.getAdReport") == 1);

		dialog = login();
		assertTrue(dialog.mUrl.endsWith("&googleplus=true&kl_utmp=utm1"));
		page(dialog).klWebLogin(reply("user.phonelogin", "username", "web1", "userpass", BeldelinUtil.md5("pw")));
		await(() -> count("log_type=login") == 1 && count("index.registAndroidDevice") == 2);
		// The second login does not ask for the ad report again.
		assertEquals(1, count("User.getAdReport"));

		UnityHost.command("SwitchAccount");
		// SwitchAccount clears the sso, sends Relogin and opens a new dialog in place of the old
		// one.
		assertEquals("", Beldelin.BELDELIN_USER_ENTITY.getKLSSO());
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).endsWith("|Relogin|"));
		assertTrue(login() != dialog && !dialog.isShowing());
		List<String> exit = new ArrayList<String>();
		BeldelinProxy.getInstance().exit(UnityHost.activity, new Beldelin.ExitCallback() {
			public void onNodialog() {
				exit.add("nodialog");
			}

			public void onComplete() {
				exit.add("complete");
			}
		});
		UnityHost.settle();
		// The default channel has no exit dialog, so only onNodialog is called.
		assertEquals("[nodialog]", exit.toString());
	}

	@Test
	public void guestCloseBackAlertMessageAndInstall() throws Exception {
		PlatformServer.requests.clear();
		UnityHost.start("Beldelin.channel=");
		BeldeLinLoginDialog dialog = login();
		for (int n = 1; n <= 2; n++) {
			page(dialog).beldelinAutoRegist();
			long logins = n;
			await(() -> count("user.phonelogin") == logins && shadowOf(dialog.mWebView).getLastLoadedUrl().contains("&sso="));
			assertEquals(dialog.mUrl + "&sso=" + Beldelin.BELDELIN_USER_ENTITY.getKLSSO(), shadowOf(dialog.mWebView).getLastLoadedUrl());
			assertTrue(Beldelin.BELDELIN_USER_ENTITY.getUname().endsWith("@mobile"));
			// The guest account is registered once; the second pass only logs in with it. The page
			// is reloaded so the next pass sees a fresh &sso= load.
			assertEquals(1, count("user.phoneregist"));
			dialog.mWebView.loadUrl(dialog.mUrl);
		}

		page(dialog).beldelinShowMessage("from page");
		UnityHost.settle();
		assertEquals("from page", ShadowToast.getTextOfLatestToast());
		// The alert is handled (true is returned) and shown as a toast.
		assertTrue(shadowOf(dialog.mWebView).getWebChromeClient().onJsAlert(dialog.mWebView, dialog.mUrl, "alerted", new JsResult(r -> { })));
		UnityHost.settle();
		assertEquals("alerted", ShadowToast.getTextOfLatestToast());
		page(dialog).installApk("http://dl.game.example/x.apk", "com.game.x", "Game X", "9", "2");
		UnityHost.settle();
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Game X"));
		ShadowDialog.getLatestDialog().dismiss();
		page(dialog).beldelinClose();
		UnityHost.settle();
		assertFalse(dialog.isShowing());
		assertEquals("Close", ShadowToast.getTextOfLatestToast());

		BeldeLinLoginDialog again = login();
		UnityHost.command("back");
		UnityHost.command("back");
		UnityHost.command("press", "negative");
		// After two backs and a negative answer the dialog is still shown; one more back and a
		// positive answer close it with "Login Cancel".
		assertTrue(again.isShowing());
		UnityHost.command("back");
		UnityHost.command("press", "positive");
		assertFalse(again.isShowing());
		assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());
	}
}

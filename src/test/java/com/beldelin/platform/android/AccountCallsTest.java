package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.beldelin.jdsj2.qitian3.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;

/** The SDK's account calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {
	private final List<String> results = new ArrayList<String>();

	private void add(int code, String msg, BeldelinEntity e) {
		// The user name is appended only for code 0.
		results.add(code + (code == 0 ? " " + e.getUname() : ""));
	}

	private void set(int code, String msg, BeldelinDataEntity e) {
		results.add("set " + code);
	}

	private String next() {
		// Waits up to 100 settle rounds for an async result; if none arrives, remove(0) throws and
		// the test fails.
		for (int i = 0; i < 100 && results.isEmpty(); i++)
			UnityHost.settle();
		return results.remove(0);
	}

	private static String last(String part) {
		String found = null;
		// Iterates a copy, so requests added meanwhile do not disturb the loop; returns the last
		// match, or null.
		for (String r : new ArrayList<String>(PlatformServer.requests))
			found = r.contains(part) ? r : found;
		return found;
	}

	private static BeldeLinLoginDialog dialog() {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			found = d instanceof BeldeLinLoginDialog ? d : found;
		return (BeldeLinLoginDialog) found;
	}

	@Test
	public void accountCalls() throws Exception {
		Context c = UnityHost.start("Beldelin.channel=");
		assertEquals(0, Beldelin.regist(c, "ann", "pw").getRetCode());
		// The password goes out as its MD5, not as typed.
		assertTrue(last("phoneregist").contains("password=" + BeldelinUtil.md5("pw")));
		Beldelin.regist(c, "ann", "pw", this::add);
		// A second registration of the same name is answered with 2.
		assertEquals("2", next());
		assertEquals("ann", Beldelin.login(c, "ann", "pw").getUname());
		assertTrue(last("phonelogin").contains("userpass=" + BeldelinUtil.md5("pw")));
		assertEquals(5, Beldelin.login(c, "ann", "bad").getRetCode());
		Beldelin.login(c, "ann", "pw", this::add);
		assertEquals("0 ann", next());
		Beldelin.login(c, "nobody", "pw", this::add);
		assertEquals("4", next());

		String guest = Beldelin.getOpenUDID(c) + "@mobile";
		assertEquals(guest, Beldelin.autoRegist(c).getUname());
		// A second guest registration reuses the same account, so only one register request names
		// the guest.
		assertEquals(guest, Beldelin.autoRegist(c).getUname());
		assertTrue(last("phonelogin").contains(guest) && PlatformServer.requests.stream().filter(r -> r.contains("phoneregist") && r.contains(guest)).count() == 1);
		assertEquals("bob", Beldelin.bind(c, "bob", "pw2").getUname());
		Beldelin.bind(c, "bob2", "pw", this::add);
		assertEquals("4", next());
		assertEquals(0, Beldelin.changePassword(c, "bob", "pw2", "pw3").getRetCode());
		// a refused change leaves the user logged in
		assertEquals(5, Beldelin.changePassword(c, "bob", "bad", "pw5").getRetCode());
		assertEquals("bob", Beldelin.BELDELIN_USER_ENTITY.getUname());
		Beldelin.changePassword(c, "bob", "pw3", "pw4", this::add);
		assertEquals("0 bob", next());
		assertEquals(0, Beldelin.login(c, "bob", "pw4").getRetCode());
		Beldelin.logout(c);
		assertEquals("", Beldelin.BELDELIN_USER_ENTITY.getKLSSO());

		Beldelin.thirdPartyLogin(c, "{\"uid\":\"42\"}", "qq", false, this::add);
		// The third-party uid becomes the user name "qq_" + uid and the sid in
		// THIRD_PARTY_INFO_DATA.
		assertEquals("0 qq_42", next());
		assertTrue(Beldelin.THIRD_PARTY_INFO_DATA.contains("\"sid\":\"42\""));
		Beldelin.thirdPartyLogin(c, "{}", "qq", false, this::add);
		// A failed third-party login leaves the earlier user in place.
		assertEquals("1", next());
		assertEquals("qq_42", Beldelin.BELDELIN_USER_ENTITY.getUname());

		Beldelin.entrance(c, this::add);
		assertEquals("http://sdk.api.cn-platform.example/?act=mobile.login&lang=cn&u=1&u2=1&pid=1190", dialog().mUrl);
		Beldelin.partnerWebLogin(c, "http://partner.example/login", this::add);
		assertEquals("http://partner.example/login", dialog().mUrl);
		String sso = Beldelin.BELDELIN_USER_ENTITY.getKLSSO();
		Beldelin.redirectUrl(c, "http://x.example/");
		// The redirect carries the current SSO token, read before the call.
		assertEquals("http://sdk.api.cn-platform.example/?act=mobile.go&sso=" + sso + "&ref=http://x.example/", dialog().mUrl);
		Beldelin.redirectUrl(c, "http://y.example/", (code, json) -> results.add(code + json));
		((BeldeLinLoginDialog.JavaScriptInterface) shadowOf(dialog().mWebView).getJavascriptInterface("js2java")).beldelinClose();
		assertEquals("-11Close", next());

		// a device with no id: the guest account is refused, as in the async call
		Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals(-110, Beldelin.autoRegist(c, "").getRetCode());
	}

	@Test
	public void inheritOnlyInJp2() throws Exception {
		// elsewhere the inherit calls have no URL: nothing sent, and the listeners hear -4
		Context c = UnityHost.start("Beldelin.channel=");
		Beldelin.regist(c, "kay", "pw");
		Beldelin.setInherit(c, "id1", "ip", this::set);
		Beldelin.inheritLogin(c, "id1", "ip", this::add);
		assertEquals("set -4", next());
		assertEquals("-4", next());
		assertEquals(null, last("inherit"));

		c = UnityHost.start("Beldelin.channel=,Beldelin.location=jp2");
		Beldelin.logout(c);
		Beldelin.setInherit(c, "id1", "ip", this::set);
		assertEquals("set -100", next());
		assertEquals(0, Beldelin.login(c, "kay", "pw").getRetCode());
		Beldelin.setInherit(c, "id1", "ip", this::set);
		assertEquals("set 0", next());
		assertTrue(last("user.setinherit").contains("pass=" + BeldelinUtil.md5("id1")));
		Beldelin.logout(c);
		Beldelin.inheritLogin(c, "id1", "bad", this::add);
		assertEquals("4", next());
		Beldelin.inheritLogin(c, "id1", "ip", this::add);
		assertEquals("0 kay", next());
		assertTrue(last("act=user.inherit&").startsWith("POST http://sdk.api.m.jp-platform.example/"));
	}
}

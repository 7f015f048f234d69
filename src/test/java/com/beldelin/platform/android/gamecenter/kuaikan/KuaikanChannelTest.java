package com.beldelin.platform.android.gamecenter.kuaikan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class KuaikanChannelTest {
	/**
	 * StandIn.paid and the "account" property are global, so both are cleared after each test;
	 * otherwise the next test would start already paid or able to log in.
	 */
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		// the manifest holds the app id as a number (the start's options are strings)
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putInt("Beldelin.kuaikan.appId", 1);
		UnityHost.start("Beldelin.channel=kuaikan,Beldelin.kuaikan.appKey=key");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		UnityHost.command("Login", "");
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		// The app id is sent as the string "1", although the manifest holds the integer 1.
		assertTrue(PlatformServer.requests.toString().contains("suffix=kuaikan&u=1&u2=1&checkSign={\"appId\":\"1\",\"userId\":\""
				+ StandIn.uid() + "\",\"time\":\""));
		String success = "Main GameObject|LoginResultSuccess|kuaikan_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		// Switching account sends a Relogin message just before the new login success.
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		// The 3000 given here is logged below as 30, so the channel receives the amount divided by
		// 100.
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/kuaikan/getorderid.php"));
		// Entry 0 is this unpaid attempt and entry 1 is the Recharge below, so this tag must be
		// logged exactly once per payment.
		assertTrue(ShadowLog.getLogsForTag("Matrix").get(0).msg.matches("invokePayActivity " + StandIn.uid() + " \\d+ 30"));
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertEquals("[-1 购买失败]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// Field 2 of "invokePayActivity uid order 30" is the order id. It must reach the server as
		// oid.
		String order = ShadowLog.getLogsForTag("Matrix").get(1).msg.split(" ")[2];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
	}
}

package com.beldelin.platform.android.gamecenter.kugou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class KugouChannelTest {
	/**
	 * StandIn.paid and "account" are global; clearing them stops one test's login or payment state
	 * from reaching the next.
	 */
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=kugou,Beldelin.kugou.AppId=1");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		UnityHost.command("Login", "");
		// A login with no "account" set shows this toast instead of succeeding.
		assertEquals("退出登录界面", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=kugou&u=1&u2=1&checkSign={\"appid\":\"1\",\"uname\":\"alice\",\"time\":\""));
		String success = "Main GameObject|LoginResultSuccess|kugou_alice=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		// Switching account sends no Relogin here and only repeats the login success, so exactly
		// two success messages exist.
		assertEquals(2, UnityPlayer.messages.stream().filter(m -> m.startsWith(success)).count());
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/kugou/getorderid.php"));
		// The amount 3000 is logged as 30, and the server id 7 set above comes last.
		assertTrue(ShadowLog.getLogsForTag("KYPlatform").get(0).msg.matches("recharge 30 \\d+ 1190 \\d+ 7"));
		// An unpaid kugou payment never calls the purchase callback, so the list stays empty.
		assertEquals("[]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// Field 2 is the first number after the amount, the order id. It must reach the server as
		// oid.
		String order = ShadowLog.getLogsForTag("KYPlatform").get(1).msg.split(" ")[2];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
		UnityHost.command("lifecycle", "destroy");
	}

	@Test
	public void reLoginAnswersItsOwnListener() throws Exception {
		UnityHost.start("Beldelin.channel=kugou,Beldelin.kugou.AppId=1");
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		List<Object> seen = new ArrayList<Object>();
		// reLogin answers the listener passed to it, with code 0, once pending work has settled.
		BeldelinProxy.getInstance().reLogin(UnityHost.activity, (code, msg, entity) -> seen.add(code));
		UnityHost.settle();
		assertEquals("[0]", seen.toString());
	}
}

package com.beldelin.platform.android.gamecenter.youku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.StandIn;

/**
 * Resets shared state at the start and names logins by StandIn.token().
 */
@RunWith(RobolectricTestRunner.class)
public class YoukuChannelTest {
	@Test
	public void runsFromTheStart() throws Exception {
		List<String> answers = new ArrayList<String>();
		StandIn.paid = false;
		System.clearProperty("account");
		UnityHost.start("Beldelin.channel=youku,YKGAME_APPKEY=k");
		assertTrue(BeldelinProxy.getInstance().stub instanceof BeldelinProxyStubImpl4youku);
		UnityHost.command("Login", "");
		assertEquals("cancel", ShadowToast.getTextOfLatestToast());

		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		String result = "Main GameObject|LoginResultSuccess|youku_" + StandIn.token() + "=account&";
		assertTrue(UnityPlayer.messages.get(0).startsWith(result));
		assertTrue(PlatformServer.requests.toString().contains("suffix=youku"));
		UnityHost.command("SwitchAccount", "");
		assertEquals("Main GameObject|Relogin|", UnityPlayer.messages.get(1));
		assertTrue(UnityPlayer.messages.get(2).startsWith(result));

		UnityHost.command("initServerId", "7");
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.settle();
		String pay = ShadowLog.getLogsForTag("YKPlatform").get(0).msg;
		assertTrue(pay, pay.matches("doPay 3000 \\d{14}___1190"));
		// An unpaid order reaches its callback as -1 onFailed.
		assertEquals("[-1 youku onFailed]", answers.toString());

		StandIn.paid = true;
		// "doPay 3000 " is 11 characters, so characters 11 to 25 are the order id. The next order
		// is expected to be this id plus one.
		PlatformServer.markPaid(String.valueOf(Long.parseLong(pay.substring(11, 25)) + 1));
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> answers.add("paid " + code));
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.command("wait", "500");
		assertEquals("[-1 youku onFailed, 0 youku onSuccess, paid 0]", answers.toString());

		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void twoPurchasesPayTheirOwnOrders() throws Exception {
		// This test resets its own state because the class has no @After.
		StandIn.paid = false;
		System.setProperty("account", "alice");
		UnityHost.start("Beldelin.channel=youku,YKGAME_APPKEY=k");
		UnityHost.command("Login", "");
		UnityHost.command("initServerId", "7");
		int before = ShadowLog.getLogsForTag("YKPlatform").size();
		// both orders arrive while the main looper sleeps, before either pay screen opens
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> {});
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 600, 10, "my_info", (code, msg) -> {});
		UnityHost.command("wait", "500");
		List<ShadowLog.LogItem> pays = ShadowLog.getLogsForTag("YKPlatform");
		assertEquals(before + 2, pays.size());
		// Word 2 holds the order id in both lines: splitting "doPay 600 <id>___1190" still gives
		// the id at index 2.
		assertNotEquals(pays.get(before).msg.split(" ")[2], pays.get(before + 1).msg.split(" ")[2]);
		// Clears the account property so a later test does not start logged in.
		System.clearProperty("account");
	}
}

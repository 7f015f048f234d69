package com.beldelin.platform.android.gamecenter.umi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.StandIn;

/**
 * umi has no Recharge result of its own. Payment is confirmed only when the app resumes after the
 * pay view.
 */
@RunWith(RobolectricTestRunner.class)
public class UmiChannelTest {
	/**
	 * Clears the static payment flag and the account property between tests.
	 */
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=umi,Beldelin.umi.appId=1");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		List<Object> seen = new ArrayList<Object>();
		proxy.stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		assertEquals("[0]", seen.toString());

		UnityHost.command("Login", "");
		assertEquals("取消登陆", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=umi"));
		String success = "Main GameObject|LoginResultSuccess|umi_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		// The success listener is set before the purchase, so its message lands at index 2, after
		// init (0) and the purchase callback (1).
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		String order = ShadowLog.getLogsForTag("UmiPaySDKManager").get(0).msg.split(" ")[1];
		// The whole line is checked against the order id read from it: the 3000 passed in appears
		// as 30.
		assertEquals("showPayView " + order + " 30", ShadowLog.getLogsForTag("UmiPaySDKManager").get(0).msg);
		PlatformServer.markPaid(order);
		// A pause and then a resume is what closes the pay view and triggers the payment check,
		// shown by the "充值关闭" toast.
		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		assertEquals("充值关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("0 umi onPaymentCompleted", seen.get(1));
		assertTrue(seen.get(2).toString().contains(order));
		// This second order is never marked paid, so another pause and resume must add nothing and
		// the list stays at three entries.
		UnityHost.command("Recharge", "元宝&3000&my_info");
		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		assertEquals(3, seen.size());

		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		UnityHost.command("press", "negative");
	}

	@Test
	public void twoPurchasesPayTheirOwnOrders() throws Exception {
		// The account is set before start so the single Login below succeeds.
		System.setProperty("account", "alice");
		UnityHost.start("Beldelin.channel=umi,Beldelin.umi.appId=1");
		UnityHost.command("Login", "");
		UnityHost.command("initServerId", "7");
		// Only log lines written after this point count, because earlier lines from the same tag
		// stay in ShadowLog.
		int before = ShadowLog.getLogsForTag("UmiPaySDKManager").size();
		// both orders arrive while the main looper sleeps, before either pay view opens
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> {});
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 600, 10, "my_info", (code, msg) -> {});
		// Lets the main looper run both queued pay views.
		UnityHost.command("wait", "500");
		List<ShadowLog.LogItem> pays = ShadowLog.getLogsForTag("UmiPaySDKManager");
		assertEquals(before + 2, pays.size());
		// Each purchase must open its pay view with its own order id, not both with the later one.
		assertNotEquals(pays.get(before).msg.split(" ")[1], pays.get(before + 1).msg.split(" ")[1]);
	}
}

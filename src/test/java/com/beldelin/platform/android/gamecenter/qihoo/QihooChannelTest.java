package com.beldelin.platform.android.gamecenter.qihoo;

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
public class QihooChannelTest {
	/**
	 * StandIn.paid and "account" are global and are cleared so each test starts logged out and
	 * unpaid.
	 */
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		// Only the channel name is given; qihoo takes no other start option here.
		UnityHost.start("Beldelin.channel=qihoo");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		UnityHost.command("Login", "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		// qihoo is addressed as "360", both in the account prefix and in the order URL below.
		String success = "Main GameObject|LoginResultSuccess|360_" + StandIn.token() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/360/getorderid.php"));
		// The amount is logged unchanged, as 3000.
		assertTrue(ShadowLog.getLogsForTag("Matrix").get(0).msg.matches("pay 3000 \\d+"));
		// An unpaid payment reports code 0 as completed; only the toast shows it was unpaid.
		assertEquals("[0 qihoo onPaymentCompleted]", seen.toString());
		assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		String order = ShadowLog.getLogsForTag("Matrix").get(1).msg.split(" ")[2];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		UnityHost.command("back");
		// Declining the exit prompt must leave the activity running, so destroy is then driven
		// directly.
		UnityHost.command("press", "negative");
		assertTrue(!UnityHost.activity.isFinishing());
		UnityHost.command("lifecycle", "destroy");
	}
}

package com.beldelin.platform.android.gamecenter.lewan;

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
public class LewanChannelTest {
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
		UnityHost.start("Beldelin.channel=lewan,Lewan.gameName=game");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		// The message count is taken before login so the next check can prove that a failed login
		// sends nothing to Unity.
		int sent = UnityPlayer.messages.size();
		UnityHost.command("Login", "");
		assertEquals(sent, UnityPlayer.messages.size());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		String success = "Main GameObject|LoginResultSuccess|lewan_" + StandIn.token() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/lewan/getorderid.php"));
		String pay = ShadowLog.getLogsForTag("LwService").get(0).msg;
		// The pay log carries server id 7, the amount 3000 as 30, and the logged-in uid as code.
		assertTrue(pay.contains("serverId=7") && pay.contains("gamePayMoney=30") && pay.contains("code=" + StandIn.uid()));
		// An unpaid attempt reports code 0 with purchaseError, so code 0 does not by itself mean
		// paid.
		assertEquals("[0 lewan purchaseError]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// Entry 1 is the paid Recharge. Its gameOrderId must reach the server as oid.
		String order = ShadowLog.getLogsForTag("LwService").get(1).msg.replaceAll(".*gameOrderId=(\\d+).*", "$1");
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));
		assertEquals("支付完成", ShadowToast.getTextOfLatestToast());

		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		UnityHost.command("back");
		// After back and both dialog buttons in turn, the activity must be finishing.
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
	}
}

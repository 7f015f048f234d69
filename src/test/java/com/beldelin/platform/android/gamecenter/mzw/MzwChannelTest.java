package com.beldelin.platform.android.gamecenter.mzw;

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
public class MzwChannelTest {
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
		UnityHost.start("Beldelin.channel=mzw,MZWAPPKEY=key");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		// The message count is taken before login so the next check can prove that a failed login
		// sends nothing to Unity.
		int sent = UnityPlayer.messages.size();
		UnityHost.command("Login", "");
		assertEquals(sent, UnityPlayer.messages.size());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		// The account name is built from the token.
		String success = "Main GameObject|LoginResultSuccess|mzw_" + StandIn.token() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/mzw/getorderid.php"));
		// The fields are the item name, 30 (from 3000), and the order id last.
		assertTrue(ShadowLog.getLogsForTag("MzwApiFactory").get(0).msg.matches("doPay 元宝 30 \\d+"));
		// An unpaid attempt still reports code 0.
		assertEquals("[0 mzw onPaymentFaild]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// Field 3 is the order id of the paid Recharge.
		String order = ShadowLog.getLogsForTag("MzwApiFactory").get(1).msg.split(" ")[3];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
		UnityHost.command("lifecycle", "destroy");
	}

	@Test
	public void backingOutOfLoginAnswersTheListener() throws Exception {
		UnityHost.start("Beldelin.channel=mzw,MZWAPPKEY=key");
		List<Object> seen = new ArrayList<Object>();
		// With no "account" set, doLogin answers its own listener with -100 and the failure
		// message.
		BeldelinProxy.getInstance().doLogin(UnityHost.activity, (code, msg, entity) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertEquals("[-100 登录失败]", seen.toString());
	}
}

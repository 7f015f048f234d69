package com.beldelin.platform.android.gamecenter.pptv;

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
public class PptvChannelTest {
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
		// pptv also takes the currency name as a start option, next to gid.
		UnityHost.start("Beldelin.channel=pptv,Beldelin.pptv.gid=1,Beldelin.pptv.currencyName=元宝");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		UnityHost.command("Login", "");
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().matches("(?s).*suffix=pptv.*\"token\":\"" + StandIn.token() + ".*"));
		String success = "Main GameObject|LoginResultSuccess|pptv_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/pptv/getorderid.php"));
		// The fields are server id 7, a number, the order as two numbers joined by "---", gid 1,
		// and 30.0 from 3000.
		assertTrue(ShadowLog.getLogsForTag("PptvVasAgent").get(0).msg.matches("startPayActivity 7 \\d+ \\d+---\\d+ 1 30.0"));
		// An unpaid pptv payment reports -1.
		assertEquals("[-1 pptv onPaymentFailure]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// Field 3 is the whole "digits---digits" token, and all of it must come back to the server
		// as oid.
		String order = ShadowLog.getLogsForTag("PptvVasAgent").get(1).msg.split(" ")[3];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
	}
}

package com.beldelin.platform.android.gamecenter.xunlei;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class XunleiChannelTest {
	@Test
	public void runsFromTheStart() throws Exception {
		List<String> answers = new ArrayList<String>();
		StandIn.paid = false;
		System.clearProperty("account");
		UnityHost.start("Beldelin.channel=xunlei,Beldelin.xunlei.gameID=1,Beldelin.xunlei.appKey=k");
		assertTrue(BeldelinProxy.getInstance().stub instanceof BeldelinProxyStubImpl4xunlei);
		UnityHost.command("Login", "");
		// The cancel toast carries the SDK's -1 code.
		assertEquals("login cancelled (-1)", ShadowToast.getTextOfLatestToast());

		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		String result = "Main GameObject|LoginResultSuccess|xunlei_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(0).startsWith(result));
		assertTrue(PlatformServer.requests.toString().contains("suffix=xunlei"));
		UnityHost.command("SwitchAccount", "");
		assertEquals("Main GameObject|Relogin|", UnityPlayer.messages.get(1));
		assertTrue(UnityPlayer.messages.get(2).startsWith(result));

		UnityHost.command("initServerId", "7");
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.settle();
		String pay = ShadowLog.getLogsForTag("NiuxMobileGame").get(0).msg;
		// There are two spaces after chargeCenter. Server 7 and amount 30 come before the 14-digit
		// order id and its "___1190" suffix.
		assertTrue(pay, pay.matches("chargeCenter  7 30 \\d{14}___1190"));
		// A pause and then a resume closes the charge view, which reports "0 充值关闭".
		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		assertEquals("[0 充值关闭]", answers.toString());

		StandIn.paid = true;
		// Takes the 14 digits before "___" and adds one, because the next order id is expected to
		// follow directly.
		PlatformServer.markPaid(String.valueOf(Long.parseLong(pay.replaceAll(".* (\\d{14})___.*", "$1")) + 1));
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> answers.add("paid " + code));
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.command("wait", "500");
		// The paid order ends with "充值结束" and also reaches the success listener.
		assertEquals("[0 充值关闭, 0 充值结束, paid 0]", answers.toString());

		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}

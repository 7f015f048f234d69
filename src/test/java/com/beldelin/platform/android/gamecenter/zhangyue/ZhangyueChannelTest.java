package com.beldelin.platform.android.gamecenter.zhangyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;
import com.zhangyue.pay.PayTask;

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
public class ZhangyueChannelTest {
	@Test
	public void runsFromTheStart() throws Exception {
		List<String> answers = new ArrayList<String>();
		StandIn.paid = false;
		System.clearProperty("account");
		UnityHost.start("Beldelin.channel=zhangyue,Zhangyue.appId=1,Zhangyue.partnerId=2");
		assertTrue(BeldelinProxy.getInstance().stub instanceof BeldelinProxyStubImpl4zhangyue);
		UnityHost.command("Login", "");
		// This channel reports a login with no account as a failure, not a cancel.
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());

		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		String result = "Main GameObject|LoginResultSuccess|zhangyue_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(0).startsWith(result));
		assertTrue(PlatformServer.requests.toString().contains("suffix=zhangyue"));
		UnityHost.command("SwitchAccount", "");
		assertEquals("Main GameObject|Relogin|", UnityPlayer.messages.get(1));
		assertTrue(UnityPlayer.messages.get(2).startsWith(result));

		UnityHost.command("initServerId", "7");
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.settle();
		// Both settle and "result" run before the answer is read.
		UnityHost.command("result");
		String pay = ShadowLog.getLogsForTag("PayTask").get(0).msg;
		// The 3000 passed to purchase must reach the pay request as fee "30".
		assertTrue(pay, pay.matches("pay \\{.*\"merOrderId\":\"\\d{14}\",\"fee\":\"30\".*"));
		// The unpaid purchase still answers code 0, so only the message tells it apart from
		// success.
		assertEquals("[0 zhangyue purchase error]", answers.toString());

		StandIn.paid = true;
		// The next order number is expected to be this one plus one, e.g. 12345678901234 then
		// 12345678901235. Marking it paid up front lets the success listener fire.
		PlatformServer.markPaid(String.valueOf(Long.parseLong(pay.replaceAll(".*\"merOrderId\":\"(\\d+)\".*", "$1")) + 1));
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> answers.add("paid " + code));
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.settle();
		UnityHost.command("result");
		// The wait lets the "paid 0" answer arrive, and it must come after the purchase's own
		// answer.
		UnityHost.command("wait", "500");
		assertEquals("[0 zhangyue purchase error, 0 zhangyue onPaymentCompleted, paid 0]", answers.toString());
		assertEquals("支付完成", ShadowToast.getTextOfLatestToast());

		// Back must bring up the game's exit confirmation, not leave at once.
		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}

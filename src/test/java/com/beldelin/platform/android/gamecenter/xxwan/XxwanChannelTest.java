package com.beldelin.platform.android.gamecenter.xxwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.Beldelin;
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
 * Resets shared state at the start and also covers the exit dialog callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class XxwanChannelTest {
	@Test
	public void runsFromTheStart() throws Exception {
		final List<String> answers = new ArrayList<String>();
		StandIn.paid = false;
		System.clearProperty("account");
		UnityHost.start("Beldelin.channel=xxwan,XXWAN_GAME_ID=1");
		assertTrue(BeldelinProxy.getInstance().stub instanceof BeldelinProxyStubImpl4xxwan);
		UnityHost.command("Login", "");
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());

		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		String result = "Main GameObject|LoginResultSuccess|xxwan_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(0).startsWith(result));
		assertTrue(PlatformServer.requests.toString().contains("suffix=xxwan"));
		UnityHost.command("SwitchAccount", "");
		assertEquals("Main GameObject|Relogin|", UnityPlayer.messages.get(1));
		assertTrue(UnityPlayer.messages.get(2).startsWith(result));

		UnityHost.command("initServerId", "7");
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.settle();
		String pay = ShadowLog.getLogsForTag("XXwanSdkAllManager").get(0).msg;
		// The order id follows server 7 and amount 30 and ends with "___1190".
		assertTrue(pay, pay.matches("showPayView 7 30 \\d{14}___1190"));
		assertEquals("[0 xxwan onPaymentCompleted]", answers.toString());

		StandIn.paid = true;
		// "showPayView 7 30 " is 17 characters, so characters 17 to 31 are the 14-digit order id.
		// A different server id or amount width would shift this.
		PlatformServer.markPaid(String.valueOf(Long.parseLong(pay.substring(17, 31)) + 1));
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> answers.add("paid " + code));
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.command("wait", "500");
		assertEquals("[0 xxwan onPaymentCompleted, 0 xxwan onPaymentCompleted, paid 0]", answers.toString());

		UnityHost.command("back");
		// Dismissing with the negative button must leave the game running, so the explicit exit
		// below can open the dialog again.
		assertEquals("XXwan: quit?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		UnityHost.command("press", "negative");
		BeldelinProxy.getInstance().exit(UnityHost.activity, new Beldelin.ExitCallback() {
			public void onComplete() {
				answers.add("exit");
			}

			public void onNodialog() {
			}
		});
		// Only the positive button calls onComplete. Index 3 follows the three payment entries.
		UnityHost.command("press", "positive");
		assertEquals("exit", answers.get(3));
		UnityHost.command("lifecycle", "pause");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KunlunProxyStubImpl4xxwan");
		// The stub still receives pause after the exit flow.
		assertEquals("onPause", logs.get(logs.size() - 1).msg);
	}
}

package com.beldelin.platform.android.gamecenter.zeyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ZeyuChannelTest {
	@Test
	public void runsFromTheStart() throws Exception {
		final List<String> answers = new ArrayList<String>();
		// StandIn.paid and the "account" property are static state shared by every test in the
		// JVM, so reset them here; with no account named, the first Login below must end in the
		// cancel toast.
		StandIn.paid = false;
		System.clearProperty("account");
		UnityHost.start("Beldelin.channel=zeyu");
		BeldelinProxyStubImpl4zeyu stub = (BeldelinProxyStubImpl4zeyu) BeldelinProxy.getInstance().stub;
		UnityHost.command("Login", "");
		assertEquals("登陆取消", ShadowToast.getTextOfLatestToast());

		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		String result = "Main GameObject|LoginResultSuccess|zeyu_" + StandIn.uid() + "=account&";
		// The success must be message 0; the Relogin and repeat-login checks below read indices 1
		// and 2 and count on this order.
		assertTrue(UnityPlayer.messages.get(0).startsWith(result));
		assertTrue(PlatformServer.requests.toString().contains("suffix=zeyu"));
		assertNotNull(stub.toolBar);
		UnityHost.command("SwitchAccount", "");
		assertEquals("Main GameObject|Relogin|", UnityPlayer.messages.get(1));
		assertTrue(UnityPlayer.messages.get(2).startsWith(result));

		UnityHost.command("initServerId", "7");
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		// settle is needed before the ZeyuSDK log and the answer can be read.
		UnityHost.settle();
		String pay = ShadowLog.getLogsForTag("ZeyuSDK").get(0).msg;
		// Expected log: server id 7 set above, a 14-digit order number with its fixed tail, the
		// user id, then 3000, 10 and the item name as passed.
		assertTrue(pay, pay.matches("fixedPurchase 7 \\d{14}___1190 " + Beldelin.BELDELIN_USER_ENTITY.getUserId() + " 3000 10 元宝"));
		assertEquals("[-1 onPaymentCanceled]", answers.toString());
		StandIn.paid = true;
		BeldelinProxy.getInstance().purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> answers.add(code + " " + msg));
		UnityHost.settle();
		assertEquals("[-1 onPaymentCanceled, 0 onPaymentCompleted]", answers.toString());

		BeldelinProxy.getInstance().exit(UnityHost.activity, new Beldelin.ExitCallback() {
			public void onComplete() {
				answers.add("exit");
			}

			public void onNodialog() {
			}
		});
		UnityHost.command("lifecycle", "destroy");
		// Index 2, after the two purchase answers: exit must answer before destroy releases the
		// toolbar.
		assertEquals("exit", answers.get(2));
		assertNull(stub.toolBar);
	}
}

package com.beldelin.platform.android.gamecenter.vivo;

import static org.junit.Assert.assertEquals;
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
 * The vivo SDK works through activity results, so each Login, reLogin and payment needs a
 * following "result" command before its outcome appears.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	/** Plays the system's part: runs the SDK activity the game started and hands its result back. */
	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=vivo,Beldelin.vivo.appId=1");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		List<Object> seen = new ArrayList<Object>();
		proxy.stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		assertEquals("[0]", seen.toString());

		UnityHost.command("Login", "");
		// Nothing is reported until the SDK activity's result is delivered.
		UnityHost.command("result");
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		UnityHost.command("result");
		assertTrue(PlatformServer.requests.toString().contains("suffix=vivo"));
		String success = "Main GameObject|LoginResultSuccess|vivo_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		// reLogin is called on the proxy directly. Its callback records the user name once the
		// result arrives.
		proxy.reLogin(UnityHost.activity, (code, msg, user) -> seen.add(user.getUname()));
		UnityHost.settle();
		// The "|Relogin|" message reaches the game before the SDK activity returns.
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).endsWith("|Relogin|"));
		UnityHost.command("result");
		// Index 1 follows the init code at index 0, and the name carries the "vivo_" prefix.
		assertEquals("vivo_" + StandIn.uid(), seen.get(1));

		UnityHost.command("initServerId", "7");
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		UnityHost.command("result");
		assertTrue(ShadowLog.getLogsForTag("PaymentActivity").get(0).msg.matches("pay vivo\\d+ 30.0"));
		// An unpaid order shows the "cancel" toast.
		assertEquals("cancel", ShadowToast.getTextOfLatestToast());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		UnityHost.command("result");
		// The logged order carries a "vivo" prefix. substring(4) drops those four characters to
		// get the id the server saw.
		String order = ShadowLog.getLogsForTag("PaymentActivity").get(1).msg.split(" ")[1].substring(4);
		// Index 2 follows init (0) and the user name (1).
		assertEquals("0 vivo onPaymentCompleted", seen.get(2));
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}

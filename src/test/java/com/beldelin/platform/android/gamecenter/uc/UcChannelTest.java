package com.beldelin.platform.android.gamecenter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import cn.uc.gamesdk.UCGameSDK;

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

@RunWith(RobolectricTestRunner.class)
public class UcChannelTest {
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
		// initCode is static. Without this reset, the -100 set by failedInitReachesTheGame would
		// make every later uc init fail.
		UCGameSDK.initCode = 0;
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=uc,Beldelin.uc.gameId=1");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		List<Object> seen = new ArrayList<Object>();
		proxy.stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		assertEquals("[0]", seen.toString());

		UnityHost.command("Login", "");
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=uc"));
		// uc builds the login name from StandIn.token(), not StandIn.uid().
		String success = "Main GameObject|LoginResultSuccess|uc_" + StandIn.token() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		// Exactly two messages, meaning the switch added a second success and no "|Relogin|" line
		// in between.
		assertEquals(2, UnityPlayer.messages.size());
		assertTrue(UnityPlayer.messages.get(1).startsWith(success));

		UnityHost.command("initServerId", "7");
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		// uc logs the amount as a decimal: 3000 appears as "30.0".
		assertTrue(ShadowLog.getLogsForTag("UCGameSDK").get(0).msg.matches("pay \\d+ 30.0"));
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		String order = ShadowLog.getLogsForTag("UCGameSDK").get(1).msg.split(" ")[1];
		// The first purchase reports onPaymentCompleted with code 0 even though StandIn.paid was
		// still false.
		assertEquals("[0, 0 uc onPaymentCompleted]", seen.toString());
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		UnityHost.command("back");
		assertEquals("UC: exit?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		UnityHost.command("press", "negative");
		UnityHost.command("lifecycle", "destroy");
		assertTrue(ShadowLog.getLogsForTag("KunlunProxyStubImpl4uc").stream().anyMatch(l -> l.msg.equals("onDestroy")));
	}

	@Test
	public void failedInitReachesTheGame() throws Exception {
		// This must be set before start, because init reads it and passes the code through to the
		// game unchanged.
		UCGameSDK.initCode = -100;
		UnityHost.start("Beldelin.channel=uc,Beldelin.uc.gameId=1");
		List<Object> seen = new ArrayList<Object>();
		BeldelinProxy.getInstance().stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		// A failed init must reach the game's callback as the same -100 and must not be replaced
		// by 0.
		assertEquals("[-100]", seen.toString());
	}
}

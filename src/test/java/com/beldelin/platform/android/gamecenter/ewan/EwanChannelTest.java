package com.beldelin.platform.android.gamecenter.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.Beldelin;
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
public class EwanChannelTest {
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=ewan,Beldelin.ewan.appId=1,Beldelin.ewan.signkey=key,Beldelin.ewan.packetid=1");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		List<Object> seen = new ArrayList<Object>();
		proxy.stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		// Init reports only after settle; without it the list would still be empty.
		UnityHost.settle();
		assertEquals("[0]", seen.toString());

		UnityHost.command("Login", "");
		assertEquals("取消登陆", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=ewan"));
		String success = "Main GameObject|LoginResultSuccess|ewan_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + ", " + msg));
		UnityHost.settle();
		// Logged fields: server id 7 from initServerId, the digits___digits order, and 30, which
		// is 3000 divided by 100.
		assertTrue(ShadowLog.getLogsForTag("CwPlatform").get(0).msg.matches("enterPayCenterView 7 \\d+___\\d+ 30"));
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(msg));
		UnityHost.settle();
		// The order is the third token, the one carrying the ___ separator.
		String order = ShadowLog.getLogsForTag("CwPlatform").get(1).msg.split(" ")[2];
		// Three entries: init code, "0, ewan pay close" as one string, and "ewan pay close" again
		// from the paid purchase.
		assertEquals("[0, 0, ewan pay close, ewan pay close]", seen.toString());
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		proxy.exit(UnityHost.activity, new Beldelin.ExitCallback() {
			public void onNodialog() {
			}

			public void onComplete() {
				seen.add("exit");
			}
		});
		UnityHost.settle();
		// The exit dialog here uses the shared title; positive leads to onComplete.
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		UnityHost.command("press", "positive");
		assertTrue(seen.contains("exit"));
	}
}

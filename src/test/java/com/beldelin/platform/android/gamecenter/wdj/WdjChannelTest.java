package com.beldelin.platform.android.gamecenter.wdj;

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
 * Clears shared static state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WdjChannelTest {
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		// wdj needs both appkey_id and secretkey in the start settings.
		UnityHost.start("Beldelin.channel=wdj,Beldelin.wdj.appkey_id=1,Beldelin.wdj.secretkey=key");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		List<Object> seen = new ArrayList<Object>();
		proxy.stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		assertEquals("[0]", seen.toString());

		UnityHost.command("Login", "");
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=wdj"));
		String success = "Main GameObject|LoginResultSuccess|wdj_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		// wdj logs the amount unchanged as 3000.
		assertTrue(ShadowLog.getLogsForTag("WandouGamesApi").get(0).msg.matches("pay \\d+ 3000"));
		// The cancelled first purchase reaches its callback as -101 with "取消充值" before any
		// Recharge is made.
		assertEquals("[0, -101 取消充值]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		String order = ShadowLog.getLogsForTag("WandouGamesApi").get(1).msg.split(" ")[1];
		// A paid Recharge is confirmed to the player by the "支付成功" toast.
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "resume");
		// The pause lifecycle step must reach the channel stub.
		assertTrue(ShadowLog.getLogsForTag("KunlunProxyStubImpl4wdj").stream().anyMatch(l -> l.msg.equals("onPause")));
		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}

package com.beldelin.platform.android.gamecenter.jinshan;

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
public class JinshanChannelTest {
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=jinshan,KS_SUPPLY_ID=1");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		UnityHost.command("Login", "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		// Here checkSign's uid is the account name, not StandIn.uid().
		assertTrue(PlatformServer.requests.toString().contains("suffix=jinshan&u=1&u2=1&checkSign={\"appid\":\"1\",\"uid\":\"alice\",\"token\":\""
				+ StandIn.token() + "\"}"));
		// The login id also uses the account name.
		String success = "Main GameObject|LoginResultSuccess|jinshan_alice=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		// Switching account ends with Relogin and no automatic new login, so only the last message
		// is checked.
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).endsWith("|Relogin|"));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/jinshan/getorderid.php"));
		// The amount is logged raw as 3000, followed by server id 7.
		assertTrue(ShadowLog.getLogsForTag("KSGameSdkManager").get(0).msg.matches("pay \\d+ 3000 7"));
		// The unpaid purchase reports -1; code and message share one entry.
		assertEquals("[-1 失败或者取消了]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// The order number is the second token, right after pay.
		String order = ShadowLog.getLogsForTag("KSGameSdkManager").get(1).msg.split(" ")[1];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));
		// The paid Recharge ends with the success toast.
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
		UnityHost.command("lifecycle", "destroy");
	}
}

package com.beldelin.platform.android.gamecenter.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.BeldelinProxy;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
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
public class HuaweiChannelTest {
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
		// missing is static and read at init, so it is cleared to keep the failure case out of
		// other tests.
		MicroKernelFramework.missing = null;
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start("Beldelin.channel=huawei,Beldelin.huawei.applicationID=1,Beldelin.huawei.RSA_PRIVATE=key,Beldelin.huawei.userID=9");
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		UnityHost.command("Login", "");
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=huawei&u=1&u2=1&checkSign={\"appid\":\"\",\"uid\":\""
				+ StandIn.uid() + "\",\"token\":\"" + StandIn.token() + "\"}"));
		String success = "Main GameObject|LoginResultSuccess|huawei_" + StandIn.uid() + "=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		List<Object> seen = new ArrayList<Object>();
		// Code and message are added as one string per callback.
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString().contains("/proxy/huawei/getorderid.php"));
		// The amount is logged with two decimals: 3000 becomes 30.00.
		assertTrue(ShadowLog.getLogsForTag("IHuaweiPay").get(0).msg.matches("startPay 30.00 \\d+"));
		// On this channel the unpaid purchase still reports code 0 to its callback.
		assertEquals("[0 huawei onPaymentCompleted]", seen.toString());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// The order number is the third space-separated token of the second startPay log.
		String order = ShadowLog.getLogsForTag("IHuaweiPay").get(1).msg.split(" ")[2];
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		for (String step : new String[] { "pause", "resume" })
			UnityHost.command("lifecycle", step);
		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
		// Destroy runs after the activity is already finishing.
		UnityHost.command("lifecycle", "destroy");
	}

	@Test
	public void initWithoutTheAccountPluginFails() throws Exception {
		// The framework reports this plugin as absent, which makes init fail.
		MicroKernelFramework.missing = "hwIDOpenSDK";
		UnityHost.start("Beldelin.channel=huawei,Beldelin.huawei.applicationID=1");
		List<Object> seen = new ArrayList<Object>();
		BeldelinProxy.getInstance().stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		// On failure init never calls back, so seen stays empty; the toast and finishing activity
		// are the only signals.
		assertEquals("[]", seen.toString());
		assertEquals("初始化失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(UnityHost.activity.isFinishing());
	}
}

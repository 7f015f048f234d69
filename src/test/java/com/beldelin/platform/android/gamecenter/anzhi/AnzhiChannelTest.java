package com.beldelin.platform.android.gamecenter.anzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AnzhiChannelTest {
	/**
	 * Channel configuration passed to UnityHost.start; the channel name picks the stub
	 * BeldelinProxy loads and the prefix of the login id.
	 */
	private static final String META = "Beldelin.channel=anzhi,Beldelin.anzhi.appKey=1,Beldelin.anzhi.secret=anzhi-secret";

	/**
	 * StandIn.paid and the account property live for the whole process, so they are cleared after
	 * each test; otherwise the next test's first Login would not cancel.
	 */
	@After
	public void reset() {
		StandIn.paid = false;
		System.clearProperty("account");
	}

	@Test
	public void runsFromTheStart() throws Exception {
		UnityHost.start(META);
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		List<Object> seen = new ArrayList<Object>();
		proxy.stub.init(UnityHost.activity, (code, msg) -> seen.add(code));
		assertEquals("[0]", seen.toString());

		// No account property is set yet, so this first login cancels.
		UnityHost.command("Login", "");
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("suffix=anzhi"));
		// On this channel the login id is built from the account name, not from StandIn.uid().
		String success = "Main GameObject|LoginResultSuccess|anzhi_alice=account&";
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));
		UnityHost.command("SwitchAccount", "");
		// Switching account sends Relogin and then a fresh login success, so the last two messages
		// are checked in that order.
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2).endsWith("|Relogin|"));
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith(success));

		UnityHost.command("initServerId", "7");
		UnityHost.command("Recharge", "元宝&3000&my_info");
		// The amount is logged divided by 100: 3000 becomes 30.0.
		assertTrue(ShadowLog.getLogsForTag("AnzhiUserCenter").get(0).msg.matches("pay 30.0 \\d+"));
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(msg));
		UnityHost.settle();
		// The order number is the third space-separated token of the second pay log.
		String order = ShadowLog.getLogsForTag("AnzhiUserCenter").get(1).msg.split(" ")[2];
		// Both the success listener and the purchase callback append msg, yet one entry appears,
		// so a paid purchase reaches only one of them.
		assertEquals("[0, anzhi onPaymentCompleted]", seen.toString());
		assertTrue(PlatformServer.requests.toString().contains("oid=" + order));

		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		UnityHost.command("lifecycle", "pause");
		UnityHost.command("lifecycle", "destroy");
	}

	@Test
	public void officialLogin() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The flag has to be in the metadata before start reads it.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData
				.putBoolean("Beldelin.anzhi.openOfficialLogin", true);
		UnityHost.start(META);
		System.setProperty("account", "bob");
		Beldelin.regist(UnityHost.activity, "bob", StandIn.token());
		UnityHost.command("Login", "");
		assertTrue(PlatformServer.requests.toString().contains("POST http://user.anzhi.com/web/api/sdk/1/user-create-bind "));
		// With official login the id has no anzhi_ prefix.
		assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith("Main GameObject|LoginResultSuccess|bob=account&"));
	}
}

package com.beldelin.jdsj2.qitian3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDBManager;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinOrderListEntity;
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

/** The qitian build: login, switch account, server id, purchase. */
@RunWith(RobolectricTestRunner.class)
public class QitianJobsTest {

	@After
	public void reset() {
		// Reset so a paid flag or account from one test does not carry into the next.
		StandIn.paid = false;
		System.clearProperty("account");
	}

	private static String last(int back) {
		// back counts from the newest message, so 0 is the last one.
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1 - back);
	}

	private static boolean reached(String... parts) {
		// Copied first because the server may record requests from other threads while this loop
		// scans.
		for (String request : new ArrayList<String>(PlatformServer.requests)) {
			boolean all = true;
			for (String part : parts)
				all &= request.contains(part);
			if (all)
				return true;
		}
		return false;
	}

	private static String loginOk() {
		BeldelinEntity user = Beldelin.BELDELIN_USER_ENTITY;
		assertEquals("qitian_" + StandIn.uid(), user.getUname());
		return "Main GameObject|LoginResultSuccess|" + user.getUname() + "=account&" + user.getKLSSO() + "=token";
	}

	@Test
	public void loginAndSwitchAccount() throws Exception {
		UnityHost.start("");
		int sent = UnityPlayer.messages.size();
		// Before login, switching account sends nothing to Unity and only logs.
		UnityHost.command("SwitchAccount", "");
		assertEquals(sent, UnityPlayer.messages.size());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BeldelinProxy");
		assertEquals("relogin error loginListener is null", logs.get(logs.size() - 1).msg);
		// Without an account property the login is cancelled and nothing is sent.
		UnityHost.command("Login", "");
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, UnityPlayer.messages.size());

		System.setProperty("account", "alice");
		UnityHost.command("Login", "");
		assertEquals(loginOk(), last(0));
		assertTrue(BeldelinProxy.getInstance().isLogin());
		assertEquals("欢迎回来：qitian_" + StandIn.uid(), ShadowToast.getTextOfLatestToast());
		assertTrue(reached("act=user.thirdpartylogin", "suffix=qitian", "\"uid\":\"" + StandIn.uid()));
		assertTrue(reached("act=index.registAndroidDevice", "uname=qitian_" + StandIn.uid()));
		assertTrue(reached("/regist.php?", "log_type=reg", "user_name=qitian_" + StandIn.uid()));

		sent = UnityPlayer.messages.size();
		UnityHost.activity.SwitchAccount("");
		// Runs one main-looper task so Relogin is delivered before the new login answers.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// the new login's answer comes on its own thread, at any time after Relogin
		assertEquals("Main GameObject|Relogin|", UnityPlayer.messages.get(sent));
		assertEquals("用户已退出登录", ShadowToast.getTextOfLatestToast());
		UnityHost.settle();
		assertEquals("Main GameObject|Relogin|", last(1));
		assertEquals(loginOk(), last(0));
	}

	@Test
	public void serverIdAndPurchase() throws Exception {
		System.setProperty("account", "bob");
		UnityHost.start("");
		UnityHost.command("Login", "");
		UnityHost.command("initServerId", "7");
		BeldelinEntity user = Beldelin.BELDELIN_USER_ENTITY;
		assertEquals("7", Beldelin.SERVER_ID);
		assertEquals(7, BeldelinProxy.getInstance().roleInfo.getInt("serverId"));
		assertTrue(reached("act=User.login", "pid=1190", "rid=7", "uid=" + user.getUserId()));

		Beldelin.beldelinDBmgr = new BeldelinDBManager(UnityHost.activity);
		BeldelinOrderListEntity row = new BeldelinOrderListEntity();
		row.setUserId(user.getUserId());
		row.setUniqueId("unfinished");
		row.setOrderChannel("checkorder");
		row.setOrderDate(String.valueOf(System.currentTimeMillis()));
		row.setOrderInfo1("unfinished1");
		row.setOrderInfo5("7");
		// A stored unfinished order for this user, which is expected to be rechecked with
		// oid=unfinished1.
		Beldelin.beldelinDBmgr.add(row);
		// The amount 3000 is logged as 30, one hundredth of it, in the payMoney lines below.
		UnityHost.command("Recharge", "元宝&3000&my_info");
		UnityHost.command("purchaseGold", "x");
		assertTrue(reached("/checkorder.php?", "oid=unfinished1"));
		List<ShadowLog.LogItem> pays = ShadowLog.getLogsForTag("Operate");
		// Recharge and purchaseGold each log one payMoney line.
		assertEquals(2, pays.size());
		for (ShadowLog.LogItem pay : pays)
			assertTrue(pay.msg, pay.msg.matches("payMoney 7 \\d+___1190 30"));

		List<String> seen = new ArrayList<String>();
		BeldelinProxy proxy = BeldelinProxy.getInstance();
		// First purchase with StandIn unpaid: the cancel still reaches the listener with code 0.
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		StandIn.paid = true;
		proxy.setPurchaseSuccessListener((code, msg) -> seen.add(msg));
		proxy.purchase(UnityHost.activity, "元宝", 3000, 10, "my_info", (code, msg) -> seen.add(code + " " + msg));
		UnityHost.settle();
		// Exactly two entries, so the success listener set above adds nothing here.
		assertEquals("[0 qitian onPaymentCanceled, 0 qitian onPaymentCompleted]", seen.toString());
		// The fourth Operate log is the second purchase. Splitting "payMoney 7 <id>___1190 30" on
		// spaces and ___ puts the order id at index 2.
		String order = ShadowLog.getLogsForTag("Operate").get(3).msg.split(" |___")[2];
		assertTrue(reached("/checkorder.php?", "oid=" + order));
	}
}

package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;

import com.beldelin.jdsj2.qitian3.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;
import standin.StandIn;

/** Default channel purchases by pay channel, verification, order recovery, PayPal, Taiwan Mobile. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPurchaseTest {
	/**
	 * Static, so every test in this class registers a new name (buyer1, buyer2, …) and never gets
	 * the already-registered answer.
	 */
	private static int users;
	private final List<String> closed = new ArrayList<String>();
	private final List<String> paid = new ArrayList<String>();

	@Before
	public void reset() {
		// Each test starts with no order database and no purchase-success listener.
		Beldelin.beldelinDBmgr = null;
		Beldelin.BELDELIN_PURCHASE_SUCCESS_LISTENER = null;
		System.setProperty("account", "alice");
	}

	@After
	public void clear() {
		// The timer is cancelled so it cannot fire during a later test.
		StandIn.paid = false;
		BeldelinTimer.cancel();
	}

	/** Starts with no channel, the given meta-data, server 7 and a fresh signed-in user. */
	private void start(String meta) throws Exception {
		UnityHost.start("Beldelin.channel=," + meta);
		UnityHost.command("initServerId", "7");
		assertEquals(0, Beldelin.regist(UnityHost.activity, "buyer" + ++users, "pw").getRetCode());
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, msg) -> paid.add(msg));
	}

	private void buy(String productId) {
		BeldelinProxy.getInstance().purchase(UnityHost.activity, productId, 3000, 10, "cp1", (code, msg) -> closed.add(msg));
		// Settles once, so any dialog or started activity the purchase produces is in place before
		// the test acts on it.
		UnityHost.settle();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 100 settle rounds, then fails if the condition still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			UnityHost.settle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Intent started() throws InterruptedException {
		await(() -> shadowOf(UnityHost.activity).peekNextStartedActivity() != null);
		// Takes the intent off the queue, so the next call waits for a new one.
		return shadowOf(UnityHost.activity).getNextStartedActivity();
	}

	private static void launch(Intent intent) throws Exception {
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		UnityHost.settle();
	}

	private static String lastRequest(String part) {
		String found = null;
		for (String r : new ArrayList<String>(PlatformServer.requests))
			if (r.contains(part))
				found = r;
		return found;
	}

	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		Cursor c = Beldelin.beldelinDBmgr.getReadableDatabase().rawQuery("select * from order_list", null);
		while (c.moveToNext())
			rows.add(c.getString(4) + "|" + c.getString(6) + "|" + c.getString(7) + "|" + c.getString(8) + "|" + c.getString(9) + "|" + c.getString(10));
		c.close();
		return rows;
	}

	@Test
	public void webCashierClosesAndTheTimerReplays() throws Exception {
		start("Beldelin.payChannel=");
		UnityHost.command("Recharge", "元宝&3000&my_info");
		BeldeLinDialog cashier = (BeldeLinDialog) ShadowDialog.getLatestDialog();
		assertTrue(cashier.mUrl, cashier.mUrl.startsWith("http://sdk.api.cn-platform.example/?act=mobile.main&lang=cn&debug=true&location=cn&gamecode=jdsj2"));
		assertTrue(cashier.mUrl.contains("&pid=1190&rid=7&partnersOrderId=my_info&width="));
		assertTrue(cashier.mUrl.endsWith("&token=" + Beldelin.BELDELIN_USER_ENTITY.getKLSSO()));
		buy("元宝");
		cashier = (BeldeLinDialog) ShadowDialog.getLatestDialog();
		cashier.onBackPressed();
		// Confirming the close reports "Purchase Cancel" and leaves the check timer running.
		UnityHost.command("press", "positive");
		assertEquals("[Purchase Cancel]", closed.toString());
		assertNotNull(ReflectionHelpers.getStaticField(BeldelinTimer.class, "timer"));

		Beldelin.saveCheckOrder("otimer");
		PlatformServer.markPaid("otimer");
		// Runs the timer's task at once instead of waiting for its schedule.
		new BeldelinTimer.PurchaseCheckTask().run();
		await(() -> rows().isEmpty());
		assertTrue(lastRequest("checkorder.php").contains("oid=otimer"));
		assertEquals(1, paid.size());
	}

	@Test
	public void googlePlayAgeGateOrderAndVerification() throws Exception {
		start("Beldelin.payChannel=googleplay,Beldelin.location=jp");
		buy("gem60");
		// Two refusals at the age gate end in a toast and nothing is started.
		UnityHost.command("press", "negative");
		UnityHost.command("press", "negative");
		assertEquals("未成年者のゲームポイント購入は保護者の同意が必要になります。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(UnityHost.activity).peekNextStartedActivity());

		buy("gem60");
		UnityHost.command("press", "positive");
		assertTrue(lastRequest("/google_hk/getorderid.php").contains("customDataExt1={\"goodsId\":\"gem60\",\"V\":\"3\",\"age\":\"21\"}"));
		Intent intent = started();
		assertEquals("gem60", intent.getStringExtra("sku"));
		assertTrue(intent.hasExtra("isLandscape"));
		launch(intent);
		assertEquals("[googlePlayV3 RESPONSE_CODE:1]", closed.toString());

		StandIn.paid = true;
		buy("gem60");
		intent = started();
		PlatformServer.markPaid(intent.getStringExtra("orderId"));
		launch(intent);
		await(() -> closed.size() == 2);
		assertTrue(lastRequest("payinterfacev3.php").contains("goods_id=gem60"));
		assertEquals("googlePlayV3:[0]ok", closed.get(1));
		assertEquals(paid.toString(), 1, paid.size());

		buy("gem60");
		// This order is never marked paid, so verification fails and the purchase stays in the
		// order table.
		launch(started());
		await(() -> closed.size() == 3);
		assertEquals(1, rows().size());
		assertTrue(rows().get(0).startsWith("googleplay|{\"orderId\""));
	}

	@Test
	public void tStoreSavesAFailedVerificationAndReplaysIt() throws Exception {
		// the v13 verification URL is https, which has no stand-in: here it goes the http way to the server stand-in
		URL.setURLStreamHandlerFactory(p -> !p.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL u) throws IOException {
				return new URL("http", u.getHost(), u.getFile()).openConnection();
			}
		});
		start("Beldelin.payChannel=tstore,Beldelin.location=kr,Beldelin.tstore.appId=ts01");
		buy("p1");
		await(() -> closed.size() == 1);
		assertEquals("T-Store RequestCallback", closed.get(0));
		assertTrue(lastRequest("/tstore/getorderid.php").contains("{\"appId\":\"ts01\",\"goodsId\":\"p1\"}"));

		StandIn.paid = true;
		buy("p1");
		await(() -> closed.size() == 2);
		List<String> rows = rows();
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).matches("tstorev13\\|TS01\\|p1\\|p1_\\d+_\\d+\\|cp1\\|7"));
		// Splitting the whole row on "_" makes index 1 the middle number of the tid: "p1_123_456"
		// gives "123".
		PlatformServer.markPaid(rows.get(0).split("_")[1]);
		// Preparing a purchase replays the saved orders; the table empties once the order
		// verifies.
		Beldelin.prepareSingleChannelPurchase(UnityHost.activity, "cp2", null);
		await(() -> rows().isEmpty());
		String replay = lastRequest("payinterfacev11817.php") + "&";
		for (String p : new String[] { "[ &]txid=&", "&pay_partners_order_id=cp1&", "&appid=TS01&", "&goods_id=p1&", "&tid=p1_\\d+_\\d+&", "&date=\\d{8}&" })
			assertTrue(replay, replay.matches(".*" + p + ".*"));
		assertEquals(1, paid.size());
	}

	@Test
	public void ktPurchaseErrorVerificationAndReplay() throws Exception {
		start("Beldelin.payChannel=kt,Beldelin.location=kr,Beldelin.kt.appId=kt01");
		buy("d1");
		Intent intent = started();
		assertEquals("kt01", intent.getStringExtra("app_id"));
		assertEquals("d1", intent.getStringExtra("di_id"));
		launch(intent);
		assertEquals("[UNPAID]purchase not completed", ShadowToast.getTextOfLatestToast());
		assertEquals("[KT OnError:[UNPAID]purchase not completed]", closed.toString());

		StandIn.paid = true;
		buy("d1");
		String order = (intent = started()).getStringExtra("order_id");
		launch(intent);
		await(() -> closed.size() == 2);
		assertTrue(rows().get(0).startsWith("kt|kt01|d1|KT"));
		PlatformServer.markPaid(order);
		buy("d1");
		await(() -> rows().isEmpty());
		assertTrue(lastRequest("/kt/payinterfacev2047.php").contains("tid=KT"));
		assertEquals(1, paid.size());
	}

	@Test
	public void alipaySamsungNaverAndAmazon() throws Exception {
		start("Beldelin.payChannel=alipay");
		buy("元宝");
		await(() -> closed.size() == 1);
		assertTrue(closed.get(0).startsWith("alipay:resultStatus={6001}"));
		assertTrue(closed.get(0).contains("&subject=\"元宝\"&body=\"30.0\"&notify_url=\"http://pay.cn-platform.example/proxy/alipaymobile_zx/payinterface.php\""));

		closed.clear();
		start("Beldelin.payChannel=samsung,Beldelin.location=ru,Beldelin.samsung.groupId=g1");
		buy("i1");
		Intent intent = started();
		assertEquals("g1", intent.getStringExtra("ItemGroupId"));
		launch(intent);
		assertEquals("[samsung STATUS_CODE:1]", closed.toString());
		StandIn.paid = true;
		buy("i1");
		String history = (intent = started()).getStringExtra("HistoryId");
		launch(intent);
		await(() -> closed.size() == 2);
		// Price, partner order id, item and history id, verify address and server id all make up
		// the saved row.
		assertEquals("[samsung|1.00|cp1|i1___" + history + "|http://iap.samsung.example/verify|7]", rows().toString());
		PlatformServer.markPaid(history);
		buy("i1");
		await(() -> rows().isEmpty());
		await(() -> paid.size() == 1);
		assertTrue(lastRequest("/samsung/payinterface.php").contains("goodsId=i1"));
		List<String> items = new ArrayList<String>();
		Beldelin.samsungItemList(UnityHost.activity, "g1", "USD", 1, (code, list) -> items.add(code + list));
		assertEquals("[0[]]", items.toString());

		closed.clear();
		start("Beldelin.payChannel=naver,Beldelin.location=kr");
		buy("n1");
		await(() -> closed.size() == 1);
		assertEquals("Please add naver SDK.", ShadowToast.getTextOfLatestToast());
		start("Beldelin.payChannel=amazon,Beldelin.location=kr");
		buy("a1");
		// Amazon is checked only by its log line.
		await(() -> ShadowLog.getLogsForTag("com.beldelin.platform.android.Beldelin").stream().anyMatch(l -> l.msg.startsWith("amazonPurchase:")));
	}

	@Test
	public void orderRecoveryAndCheckOrder() throws Exception {
		start("Beldelin.payChannel=");
		Beldelin.beldelinDBmgr = new BeldelinDBManager(UnityHost.activity);
		Beldelin.doSaveUnFinishedGooglePlayPurchase("{\"developerPayload\":\"gpaid\"}", "s", "gem", "cp");
		Beldelin.doSaveUnFinishedGooglePlayPurchase("{\"developerPayload\":\"gunpaid\"}", "s", "gem", "cp");
		Beldelin.saveCheckOrder("cpaid");
		BeldelinOrderListEntity old = new BeldelinOrderListEntity();
		old.setUserId(Beldelin.BELDELIN_USER_ENTITY.getUserId());
		old.setOrderChannel("unknown");
		// Dated eight days back (8 × 86 400 000 ms); after recovery only the unpaid Google Play
		// row is left.
		old.setOrderDate(String.valueOf(System.currentTimeMillis() - 8 * 86400000L));
		old.setOrderInfo5("7");
		Beldelin.beldelinDBmgr.add(old);
		PlatformServer.markPaid("gpaid");
		PlatformServer.markPaid("cpaid");
		Beldelin.prepareSingleChannelPurchase(UnityHost.activity, "cp1", null);
		await(() -> rows().size() == 1);
		assertTrue(rows().get(0).startsWith("googleplay|{\"developerPayload\":\"gunpaid\"}|s|gem|cp|7"));
		// The two paid orders, "gpaid" and "cpaid", each reach the success listener once.
		assertEquals(2, paid.size());

		PlatformServer.markPaid("cnow");
		BeldelinProxy.getInstance().purchaseListener.onComplete(0, "cnow");
		await(() -> paid.size() == 3);
		BeldelinProxy.getInstance().purchaseListener.onComplete(0, "clater");
		await(() -> rows().size() == 2);
		// An unpaid order is kept and checked again; two requests for it show that a retry
		// happened before it is marked paid.
		await(() -> PlatformServer.requests.stream().filter(r -> r.contains("oid=clater")).count() == 2);
		PlatformServer.markPaid("clater");
		await(() -> paid.size() == 4 && rows().size() == 1);
	}

	@Test
	public void paypalAndTaiwanMobile() throws Exception {
		start("Beldelin.payChannel=,Beldelin.location=kr");
		Beldelin.prepareSingleChannelPurchase(UnityHost.activity, "cp1", (code, msg) -> closed.add(msg));
		Beldelin.paypalPurchase(UnityHost.activity, "元宝", "30.00");
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == android.app.Dialog.class);
		assertTrue(lastRequest("/paypalmobile/getorderid.php") != null);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		UnityHost.settle();
		assertEquals("[PayPal onPaymentCanceled:CANCELED]", closed.toString());

		Beldelin.twMobilePurchase(UnityHost.activity, "t1");
		launch(started());
		await(() -> closed.size() == 2);
		assertEquals("TaiWanMobileActivity onReturnResult", closed.get(1));
		assertTrue(lastRequest("/taiwanmobile/getorderid.php").contains("\"goodsId\":\"t1\""));

		StandIn.paid = true;
		Beldelin.twMobilePurchase(UnityHost.activity, "t1");
		launch(started());
		await(() -> closed.size() == 3);
		assertTrue(rows().get(0), rows().get(0).startsWith("twmobile|" + StandIn.uid() + "|t1|TW"));
		// Takes the text after "___" up to the next "|" as the order id to mark paid.
		PlatformServer.markPaid(rows().get(0).split("___")[1].split("\\|")[0]);
		Beldelin.prepareSingleChannelPurchase(UnityHost.activity, "cp1", (code, msg) -> closed.add(msg));
		await(() -> rows().isEmpty());
		assertEquals(1, paid.size());
	}
}

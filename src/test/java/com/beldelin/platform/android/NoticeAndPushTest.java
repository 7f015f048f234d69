package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldelin.jdsj2.qitian3.MainActivity;
import com.beldelin.jdsj2.qitian3.UnityHost;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.PlatformServer;

/** Notices by the poll alarm, and MQTT push through this machine's broker. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndPushTest {
	private static Process broker;

	@BeforeClass
	public static void broker() throws Exception {
		// A broker already listening is reused; only a broker started here is destroyed after the
		// class.
		if (!brokerUp()) {
			broker = new ProcessBuilder("mosquitto", "-c", "stubs/mosquitto.conf").start();
			// Waits at most 50 × 100 ms = 5 s for the port; nothing fails here if it never opens.
			for (int i = 0; i < 50 && !brokerUp(); i++)
				Thread.sleep(100);
		}
	}

	@AfterClass
	public static void stopBroker() {
		if (broker != null)
			broker.destroy();
	}

	private static boolean brokerUp() {
		// A TCP connect that succeeds counts as up; any exception counts as down.
		try (Socket socket = new Socket("api.apns.example", 81)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Tries up to 100 times, settling between tries, and returns the first non-null value. Callers
	 * that test a condition must return null, not false, while not yet done.
	 */
	static <T> T await(Callable<T> value) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = value.call();
			if (t != null)
				return t;
			UnityHost.settle();
		}
		throw new AssertionError("timed out");
	}

	/**
	 * True only if one single request contains every part; parts spread over different requests do
	 * not count. The request list is copied before the loop.
	 */
	static boolean reached(String... parts) {
		for (String request : new ArrayList<String>(PlatformServer.requests)) {
			boolean all = true;
			for (String part : parts)
				all &= request.contains(part);
			if (all)
				return true;
		}
		return false;
	}

	private static List<Notification> notices(Context context) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pollAlarmRegistersTheDeviceThenShowsItsMessage() throws Exception {
		MainActivity activity = UnityHost.start("");
		UnityHost.command("alarm");
		// The first alarm registers the device and stores its did in the poll service's
		// preferences.
		String did = await(() -> activity.getSharedPreferences(BeldelinPollService.class.getName(), 0).getString("did", null));
		assertTrue(reached("act=index.registAndroidDevice", "deviceuid=" + BeldelinUtil.getLocalAndroidId(activity), "product_id=1190"));
		UnityHost.command("alarm");
		Notification notice = await(() -> notices(activity).isEmpty() ? null : notices(activity).get(0));
		assertEquals("Welcome, device " + did, notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		UnityHost.command("alarm");
		assertTrue(reached("act=index.getAndroidMessage", "did=" + did));
		// The third alarm fetches messages again, but no second notice may appear.
		assertEquals(1, notices(activity).size());
	}

	@Test
	public void pushShowsOnlySignedMessagesAndReconnects() throws Exception {
		MainActivity activity = UnityHost.start("");
		// A push is signed with md5 of app name, "/", device id and secret, and must carry that
		// value in "s".
		String id = BeldelinUtil.getLocalAndroidId(activity), sign = BeldelinUtil.md5("jdsj2/" + id + "secret");
		Beldelin.pushServiceInit(MainActivity.class, activity, "jdsj2", "secret");
		Beldelin.pushServiceRegist(activity);
		Beldelin.pushServiceStart(activity);
		BeldelinPushService service = Robolectric.buildService(BeldelinPushService.class,
				await(() -> shadowOf(activity.getApplication()).getNextStartedService())).create().startCommand(0, 1).get();
		BeldelinPushService.MqttConnection first = await(() -> service.connection);
		assertTrue(reached("/android/regist.php", "deviceuid=" + id, "devicetoken=" + sign));

		MqttClient phone = new MqttClient("tcp://api.apns.example:81", "phone", new MemoryPersistence());
		List<String> alive = Collections.synchronizedList(new ArrayList<String>());
		phone.connect();
		phone.subscribe("jdsj2/keepalive", (topic, message) -> alive.add(new String(message.getPayload())));
		BeldelinPushService.actionPing(activity);
		// Delivers the ping intent by hand; the keepalive payload is the device id.
		service.onStart(shadowOf(activity.getApplication()).getNextStartedService(), 2);
		assertEquals(id, await(() -> alive.isEmpty() ? null : alive.get(0)));
		// The wrongly signed message goes first; only the signed one may show, leaving exactly one
		// notice.
		phone.publish("jdsj2/" + id, ("{\"a\":\"forged\",\"d\":\"" + id + "\",\"s\":\"x\"}").getBytes(), 0, false);
		phone.publish("jdsj2/" + id, ("{\"a\":\"hello\",\"d\":\"" + id + "\",\"s\":\"" + sign + "\"}").getBytes(), 0, false);
		Notification notice = await(() -> notices(activity).isEmpty() ? null : notices(activity).get(0));
		assertEquals("hello", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, notices(activity).size());

		// the broker drops the connection when another client takes its id: connectionLost reconnects
		new MqttClient("tcp://api.apns.example:81", "jdsj2/" + id, new MemoryPersistence()).connect();
		BeldelinPushService.MqttConnection second = await(() -> service.connection != first ? service.connection : null);
		// network gone and back: ConnectivityReceiver drops the connection, then reconnects
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		UnityHost.settle();
		// With no active network the connection is dropped to null.
		assertNull(service.connection);
		shadowOf(cm).setActiveNetworkInfo(network);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNotSame(second, await(() -> service.connection));

		Beldelin.pushServiceStop(activity);
		service.onStart(await(() -> shadowOf(activity.getApplication()).getNextStartedService()), 3);
		assertNull(service.connection);
		phone.disconnect();
	}

	@Test
	public void pushStoppedWhileConnectingKeepsNoConnection() throws Exception {
		MainActivity activity = UnityHost.start("");
		Beldelin.pushServiceInit(MainActivity.class, activity, "jdsj2", "secret");
		Beldelin.pushServiceStart(activity);
		Intent start = await(() -> shadowOf(activity.getApplication()).getNextStartedService());
		// Connecting takes 1 s, so the stop comes 300 ms into connecting; 1.5 s later the late
		// connection must not be kept. Static, so reset in finally.
		com.ibm.mqtt.MqttClient.connectDelay = 1000;
		try {
			BeldelinPushService service = Robolectric.buildService(BeldelinPushService.class, start).create().startCommand(0, 1).get();
			Thread.sleep(300);
			Beldelin.pushServiceStop(activity);
			service.onStart(await(() -> shadowOf(activity.getApplication()).getNextStartedService()), 2);
			Thread.sleep(1500);
			UnityHost.settle();
			assertNull(service.connection);
		} finally {
			com.ibm.mqtt.MqttClient.connectDelay = 0;
		}
	}
}

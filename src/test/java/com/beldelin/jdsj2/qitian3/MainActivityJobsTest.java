package com.beldelin.jdsj2.qitian3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinReceiver;
import com.beldelin.platform.android.gamecenter.qitian.BeldelinProxyStubImpl4qitian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;

/** MainActivity: start, exit, crash report, install, restart, keyboard, battery, network, assets. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

	/** The device's input method, serving the focused field. */
	@Implements(InputMethodManager.class)
	public static class ActiveInput extends ShadowInputMethodManager {
		/**
		 * Reports an active input method so the keyboard-hiding path runs as it would with a
		 * focused field.
		 */
		@Implementation
		protected boolean isActive() {
			return true;
		}
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so commands can be passed as lambdas.
	 */
	interface Step {
		void run() throws Exception;
	}

	/** Runs step with System.exit turned into a SecurityException; true when it tried to exit. */
	private static boolean exits(Step step) throws Exception {
		// checkPermission is overridden to allow everything, because the default would refuse the
		// reset to null in finally. Only exit is blocked.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			step.run();
			return false;
		} catch (SecurityException e) {
			// Any SecurityException counts as an exit attempt, not just the one thrown above.
			return true;
		} finally {
			// Cleared in finally so the exit trap never carries into later steps or tests.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void startAndLifecycle() throws Exception {
		UnityHost.start("");
		assertEquals("1190", Beldelin.PRODUCT_ID);
		assertEquals("cn-platform.example", Beldelin.PLATFORM_DOMAIN);
		assertTrue(PlatformServer.requests.toString().contains("GET http://m.lp.cn-platform.example/start.php?"));
		assertTrue(BeldelinProxy.getInstance().stub instanceof BeldelinProxyStubImpl4qitian);
		assertTrue(BeldelinProxy.getInstance().logoutListener != null);
		ShadowAlarmManager.ScheduledAlarm poll = shadowOf((AlarmManager) UnityHost.activity.getSystemService(Activity.ALARM_SERVICE)).peekNextScheduledAlarm();
		Intent pollIntent = shadowOf(poll.operation).getSavedIntent();
		assertEquals(BeldelinReceiver.class.getName(), pollIntent.getComponent().getClassName());
		// The poll alarm repeats every 600000 ms, which is 10 minutes.
		assertEquals(600000, poll.interval);
		// Each lifecycle step is expected to be forwarded to the qitian stub, as the log check
		// below asserts.
		UnityHost.controller.pause().resume().stop().restart();
		UnityHost.activity.onActivityResult(7, Activity.RESULT_OK, null);
		UnityHost.controller.destroy();
		List<String> forwarded = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KunlunProxyStubImpl4qitian"))
			forwarded.add(item.msg);
		// onResume appears twice, once from start and once after pause. RESULT_OK is -1, hence
		// resultCode=-1.
		assertEquals("[init, onResume, onPause, onResume, onStop, onRestart, onActivityResult: requestCode=7,resultCode=-1,data=null, onDestroy]",
				forwarded.toString());
	}

	@Test
	public void exitDialogs() throws Exception {
		UnityHost.start("");
		UnityHost.command("back");
		assertEquals("您确定要退出游戏吗？", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// Declining the first exit question keeps the game running.
		UnityHost.command("press", "negative");
		UnityHost.command("quit");
		UnityHost.command("press", "positive");
		assertEquals("是否进入论坛", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertFalse(UnityHost.activity.isFinishing());
		// Declining the forum finishes the activity without starting any other.
		UnityHost.command("press", "negative");
		assertTrue(UnityHost.activity.isFinishing());
		assertNull(shadowOf(UnityHost.activity).getNextStartedActivity());

		// Second run: accepting both questions opens the forum page and finishes.
		UnityHost.start("");
		UnityHost.command("back");
		UnityHost.command("press", "positive");
		UnityHost.command("press", "positive");
		assertEquals("http://bbs.game.example", shadowOf(UnityHost.activity).getNextStartedActivity().getDataString());
		assertTrue(UnityHost.activity.isFinishing());

		UnityHost.command("ShowExistAlert");
		assertEquals("提示", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// Declining only dismisses the alert.
		UnityHost.command("press", "negative");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		UnityHost.command("ShowExistAlert");
		assertTrue(exits(() -> UnityHost.command("press", "positive")));
		// The browser is started from the application context, which is why the new-task flag is
		// checked.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://www.baidu.com com.android.browser.BrowserActivity", browser.getDataString() + " " + browser.getComponent().getClassName());
		assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void exitWithoutStockBrowser() throws Exception {
		UnityHost.start("");
		// a phone without the stock browser: starting an activity that no package has throws
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		UnityHost.command("ShowExistAlert");
		// Even when the browser cannot start, accepting still exits.
		assertTrue(exits(() -> UnityHost.command("press", "positive")));
	}

	@Test
	public void crashReport() throws Exception {
		UnityHost.start("");
		List<Throwable> chained = new ArrayList<Throwable>();
		// Installed before InitInfo so the crash handler has an earlier handler to pass the crash
		// on to, as the last assertion checks.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> chained.add(e));
		UnityHost.command("InitInfo", "http://crash.example/report", "info1", "1.0");
		RuntimeException crash = new RuntimeException("boom");
		// Calls the installed handler directly instead of crashing a thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// The report is the latest request the platform server recorded.
		String report = PlatformServer.requests.get(PlatformServer.requests.size() - 1);
		assertTrue(report, report.startsWith("POST http://crash.example/report "));
		assertTrue(report, report.contains("info=info1") && report.contains("version=1.0") && report.contains("java.lang.RuntimeException: boom"));
		assertEquals(crash, chained.get(0));
	}

	@Test
	public void installAndRestart() throws Exception {
		UnityHost.start("");
		UnityHost.command("DownLoadAndInstall", "/sdcard/game.apk");
		Intent install = shadowOf(UnityHost.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/game.apk application/vnd.android.package-archive", install.getDataString() + " " + install.getType());
		// Exactly FLAG_ACTIVITY_NEW_TASK, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());

		// Taken before Restart, so the 100 to 2000 ms window brackets the restart delay.
		long now = System.currentTimeMillis();
		assertTrue(exits(() -> UnityHost.activity.Restart("")));
		// Filtered by type RTC to tell the restart alarm apart from other scheduled alarms.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) UnityHost.activity.getSystemService(Activity.ALARM_SERVICE))
				.getScheduledAlarms().stream().filter(a -> a.type == AlarmManager.RTC).findFirst().get();
		assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(alarm.triggerAtTime - now >= 100 && alarm.triggerAtTime - now < 2000);
	}

	@Test
	@Config(shadows = ActiveInput.class)
	public void hideSoftKeyBoard() throws Exception {
		UnityHost.start("");
		UnityHost.command("type", "hello");
		InputMethodManager imm = (InputMethodManager) UnityHost.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Shown by hand so the hide command has a visible keyboard to hide.
		imm.showSoftInput(UnityHost.activity.getCurrentFocus(), 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		UnityHost.command("HideSoftKeyBoard");
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void batteryAndNetType() throws Exception {
		UnityHost.start("");
		// Temperature reads 0 before any battery values arrive.
		assertEquals(0, UnityHost.command("GetBatteryTemp"));
		// Level 45 of scale 50 gives 90 percent, and the temperature 312 is reported as is.
		UnityHost.command("battery", "45", "50", "312");
		assertEquals(90, UnityHost.command("GetBattery"));
		assertEquals(312, UnityHost.command("GetBatteryTemp"));
		// Read in pairs: the input, then the expected GetNetType answer.
		String[] nets = { "wifi", "wifi", "2", "TwoG", "4", "sTwoG", "3", "lThreeG", "5", "sThreeG", "none", "none" };
		for (int i = 0; i < nets.length; i += 2) {
			UnityHost.command("net", nets[i]);
			assertEquals(nets[i], nets[i + 1], UnityHost.command("GetNetType"));
		}
	}

	@Test
	public void lteIsAMobileNetwork() throws Exception {
		UnityHost.start("");
		UnityHost.command("net", "13");
		// Network type 13 falls into lThreeG, the same answer as 3.
		assertEquals("lThreeG", UnityHost.command("GetNetType"));
	}

	@Test
	public void copyAssets() throws Exception {
		UnityHost.start("");
		File target = new File(UnityHost.activity.getFilesDir(), "sd");
		// Copies a single file and then a whole directory.
		UnityHost.command("CopyAssets", "copy.txt", target + "/copy.txt");
		UnityHost.command("CopyAssets", "dir", target + "/dir");
		assertEquals("a\n", new String(Files.readAllBytes(new File(target, "copy.txt").toPath())));
		assertEquals("b\n", new String(Files.readAllBytes(new File(target, "dir/one.txt").toPath())));
	}
}

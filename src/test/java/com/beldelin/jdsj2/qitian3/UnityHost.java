package com.beldelin.jdsj2.qitian3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.PlatformServer;

/**
 * The start: plays Unity's part for MainActivity under Robolectric. Each line of standard input
 * names a MainActivity method and its arguments (split on spaces), or a host command (press,
 * type, back, lifecycle, battery, net, installed, alarm, result, page, wait); return values, toasts, dialogs,
 * started activities and notifications are printed, and UnityPlayer prints each UnitySendMessage. Tests use
 * the same static calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	public static ActivityController<MainActivity> controller;
	public static MainActivity activity;
	private static int toasts;
	private static int dialogs;
	/** The started activities and notifications already printed, and the login dialog whose page has loaded. */
	private static Set<Object> printed;
	private static Dialog loaded;

	public static void main(String[] args) {
		// JUnit runs the class so the host gets a Robolectric environment from a plain main; the
		// exit code is 0 only when every test passed.
		Result result = JUnitCore.runClasses(UnityHost.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// With no "meta" property the manifest's meta-data is used unchanged.
		start(System.getProperty("meta", ""));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// Blank lines and lines starting with "#" are skipped and not echoed.
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			// Split on single spaces, so no argument can hold a space ("type" joins its words
			// back), and a doubled space gives an empty argument.
			String[] words = line.trim().split(" ");
			try {
				// The rest of the line after the first word becomes the argument array; a line
				// with one word gives an empty array.
				Object result = command(words[0], Arrays.copyOfRange(words, 1, words.length));
				if (result != null)
					System.out.println("return " + result);
			} catch (Throwable e) {
				// Reflective calls wrap the method's own exception, so its cause is printed when
				// there is one; a failing line never stops the loop.
				System.out.println("error " + (e.getCause() != null ? e.getCause() : e));
			}
		}
	}

	/** Starts MainActivity with the manifest's meta-data, over which "key=value,..." is laid. */
	public static MainActivity start(String meta) throws Exception {
		PlatformServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// A fixed device id, so values derived from it repeat from run to run.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1dc0de0a1b2c3d");
		// a phone's shared storage is mounted, where the APK downloads go
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bundle metaData = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		// Entries without "=" are ignored. The split is at the first "=", so a value may itself
		// hold "=", and "key=" stores an empty string.
		for (String pair : meta.split(",")) {
			if (pair.contains("="))
				metaData.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		// a fresh program in a reused JVM: no adapter, meta-data, user or Unity messages left over
		ReflectionHelpers.setStaticField(BeldelinProxy.class, "instance", null);
		ReflectionHelpers.<Bundle>getStaticField(Beldelin.class, "metaData").clear();
		Beldelin.BELDELIN_USER_ENTITY = new BeldelinEntity();
		UnityPlayer.messages.clear();
		ReflectionHelpers.setStaticField(BeldelinToastUtil.class, "toast", null);
		ReflectionHelpers.setStaticField(BeldelinToastUtil.class, "progressDialog", null);
		toasts = 0;
		dialogs = 0;
		// By identity, so two started intents or notifications with equal content are each printed
		// once.
		printed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		loaded = null;
		// setup() carries the activity through create, start and resume before the first command.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return activity;
	}

	/** Runs a host command, or calls the MainActivity method of that name the way Unity does. */
	public static Object command(String name, String... args) throws Exception {
		Object result = null;
		// Taken before the command runs; "press" and "type" act on this dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (name.equals("press")) {
			// Any word other than "positive" or "negative" presses the neutral button.
			int which = args[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: args[0].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			((AlertDialog) dialog).getButton(which).performClick();
		} else if (name.equals("type")) {
			View focus = dialog != null && dialog.isShowing() ? dialog.getCurrentFocus() : activity.getCurrentFocus();
			// With no focused EditText, a new one replaces the activity's content and takes focus,
			// so the text always lands somewhere.
			if (!(focus instanceof EditText)) {
				focus = new EditText(activity);
				activity.setContentView(focus);
				focus.requestFocus();
				shadowOf(activity).setCurrentFocus(focus);
			}
			((EditText) focus).setText(String.join(" ", args));
		} else if (name.equals("back")) {
			// The last shown dialog that is still showing gets the back press; if none is showing,
			// the activity gets the key.
			for (Dialog shown : ShadowDialog.getShownDialogs())
				dialog = shown.isShowing() ? shown : dialog;
			if (dialog != null && dialog.isShowing())
				dialog.onBackPressed();
			else
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else if (name.equals("lifecycle")) {
			// The argument names a no-argument ActivityController method, invoked as is.
			controller.getClass().getMethod(args[0]).invoke(controller);
		} else if (name.equals("battery")) {
			activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", Integer.parseInt(args[0]))
					.putExtra("scale", Integer.parseInt(args[1])).putExtra("temperature", Integer.parseInt(args[2])));
		} else if (name.equals("net")) {
			// "none" clears the active network and "wifi" makes it Wi-Fi; any other word must be a
			// number, used as the mobile subtype.
			NetworkInfo info = args[0].equals("none") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					args[0].equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
					args[0].equals("wifi") ? 0 : Integer.parseInt(args[0]), true, NetworkInfo.State.CONNECTED);
			shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		} else if (name.equals("installed")) {
			PackageInfo info = new PackageInfo();
			info.packageName = args[0];
			shadowOf(activity.getPackageManager()).installPackage(info);
			// handed to each matching manifest receiver as the system does: Robolectric registers them without their <data>
			Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + args[0]));
			for (ResolveInfo receiver : activity.getPackageManager().queryBroadcastReceivers(added, 0))
				((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(activity, added);
		} else if (name.equals("alarm")) {
			ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
			alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		} else if (name.equals("result")) {
			// Runs the screen that was started for a result, then hands its result code and intent
			// back to MainActivity.
			Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
			Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
					.asSubclass(Activity.class), started).setup().get();
			shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		} else if (name.equals("wait")) {
			// Real time passes so background threads can make progress; settle() still follows.
			Thread.sleep(Long.parseLong(args[0]));
		} else if (name.equals("page")) {
			for (Dialog shown : ShadowDialog.getShownDialogs())
				dialog = shown.getClass().getSimpleName().equals("BeldeLinLoginDialog") ? shown : dialog;
			WebView view = ReflectionHelpers.getField(dialog, "mWebView");
			// the page finishes loading first, once per login dialog, as a phone's web view does
			if (loaded != dialog)
				shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
			loaded = dialog;
			Object page = shadowOf(view).getJavascriptInterface("js2java");
			result = call(page, args[0], Arrays.copyOfRange(args, 1, args.length));
		} else {
			result = call(activity, name, args);
		}
		// Every command ends by draining the looper, so its output prints before the next input
		// line is echoed.
		settle();
		return result;
	}

	private static Object call(Object target, String name, String[] args) throws Exception {
		Object result = null;
		for (Method method : target.getClass().getDeclaredMethods()) {
			// A one-parameter method called with no arguments gets an empty string. Arguments are
			// all Strings, so only String parameters match; a mismatch throws and is reported as
			// an error.
			Object[] values = args.length == 0 && method.getParameterCount() == 1 ? new Object[] { "" } : args;
			// Every declared method with that name and arity is invoked, and the last result is
			// returned.
			if (method.getName().equals(name) && method.getParameterCount() == values.length) {
				method.setAccessible(true);
				result = method.invoke(target, values);
			}
		}
		return result;
	}

	/** Runs the main looper until the app's background work has been quiet for a while. */
	public static void settle() {
		// Stops after 8 passes in a row that found the looper already idle, about 8 × 40 = 320 ms
		// of quiet, or after 200 passes, about 8 s plus the work done.
		for (int quiet = 0, i = 0; quiet < 8 && i < 200; i++) {
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			// Any pass that found queued work restarts the quiet count.
			quiet = idle ? quiet + 1 : 0;
			report();
			try {
				// The pause lets background threads finish and post back to the main looper.
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void report() {
		// The counters index into Robolectric's shown lists, so only entries added since the last
		// report are printed.
		for (; toasts < ShadowToast.shownToastCount(); toasts++) {
			Toast toast = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toasts);
			System.out.println("toast " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
		for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
			Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
			StringBuilder line = new StringBuilder("dialog " + dialog.getClass().getSimpleName());
			if (dialog instanceof AlertDialog) {
				line.append(" title=").append(shadowOf((AlertDialog) dialog).getTitle())
						.append(" message=").append(shadowOf((AlertDialog) dialog).getMessage());
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					// Only buttons that exist and are visible are listed.
					if (((AlertDialog) dialog).getButton(which) != null && ((AlertDialog) dialog).getButton(which).getVisibility() == View.VISIBLE)
						line.append(" [").append(((AlertDialog) dialog).getButton(which).getText()).append("]");
				}
			}
			System.out.println(line);
		}
		// read in place: the result command and the tests take from the same queue
		for (Intent started : ReflectionHelpers.<List<Intent>>getField(shadowOf(ShadowInstrumentation.getInstrumentation()), "startedActivities")) {
			if (printed.add(started))
				System.out.println("started " + Stream.of(started.getAction(), started.getData(), started.getType(), started.getComponent() == null ? null
						: started.getComponent().getClassName()).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(" ")));
		}
		for (Notification notice : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (printed.add(notice))
				System.out.println("notification " + notice.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + notice.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}

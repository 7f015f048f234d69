// Stand-in for Unity's UnityPlayer (not the real engine): each UnitySendMessage is recorded in
// messages as "obj|method|arg" and printed; currentActivity is set by UnityPlayerActivity.
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	public static Activity currentActivity;
	public static final List<String> messages = new CopyOnWriteArrayList<String>();

	/**
	 * Recorded only; Unity invokes obj's method.
	 */
	public static void UnitySendMessage(String obj, String method, String arg) {
		messages.add(obj + "|" + method + "|" + arg);
		System.out.println("UnitySendMessage " + obj + " " + method + " " + arg);
	}
}

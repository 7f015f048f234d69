// Stand-in for the Sogou game SDK's OnExitListener (not the real SDK): told when the player confirms
// the exit dialog shown on its activity.
package com.sogou.gamecenter.sdk.listener;

import android.app.Activity;

public abstract class OnExitListener {
	public final Activity activity;

	public OnExitListener(Activity activity) {
		this.activity = activity;
	}

	public abstract void onCompleted();
}

// Stand-in for the Lewan SDK's RoundView (not the real SDK): the floating button, shown nowhere.
package com.lewanduo.sdk.util;

import android.content.Context;

public class RoundView {
	private static final RoundView instance = new RoundView();

	public static RoundView getInstance(Context context) {
		return instance;
	}

	public void showRoundView() {
	}

	public void dismissRoundView() {
	}
}

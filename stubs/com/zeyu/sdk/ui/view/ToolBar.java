// Stand-in for the Zeyu SDK's ToolBar (not the real SDK): a floating bar that shows nothing.
package com.zeyu.sdk.ui.view;

import android.app.Activity;

import com.zeyu.sdk.ZeyuSDKAccountSwitchListener;

public class ToolBar {
	public ToolBar(Activity activity, int position) {
	}

	public void setZeyuSDKAccountSwitchListener(ZeyuSDKAccountSwitchListener listener) {
	}

	public void show() {
	}

	public void recycle() {
	}
}

// Stand-in for the Wandoujia SDK's CallbackAdapter (not the real SDK): reads the SDK's answer (type,
// status, data) out of an activity result; handled when it carries one.
package com.wandoujia.mariosdk.plugin.api;

import android.content.Intent;

public class CallbackAdapter {
	public Object type;
	public Object status;
	public String data;

	public CallbackAdapter(Intent intent) {
		if (intent != null) {
			type = intent.getStringExtra("type");
			status = intent.getStringExtra("status");
			data = intent.getStringExtra("data");
		}
	}

	public boolean isHandled() {
		return type != null;
	}
}

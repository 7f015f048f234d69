// Stand-in for Huawei's plugin kernel MicroKernelFramework (not the real SDK): every service name
// (account, pay, buoy) gives one plugin, but the name a test's own call sets in missing gives none.
// Sign-in answers at once as the run's account (accesstoken StandIn.token(), userID StandIn.uid()),
// or loginStatus "0" (the user backed out) when none is named; pay answers returnCode "30000"
// (cancelled) unless StandIn.paid ("0"). The buoy does nothing.
package com.huawei.deviceCloud.microKernel.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.gamebox.buoy.sdk.IBuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

public class MicroKernelFramework {
	private static final MicroKernelFramework kernel = new MicroKernelFramework();
	private final Plugin plugin = new Plugin();
	/** Set only by a test's own call: the service name that gives no plugin. */
	public static String missing;

	public static MicroKernelFramework getInstance(Context context) {
		return kernel;
	}

	public void start() {
	}

	public void checkSinglePlugin(String name, Map<String, String> names) {
	}

	public List getService(String name) {
		return name.equals(missing) ? Collections.emptyList() : Collections.singletonList(plugin);
	}

	public boolean loadPlugin(String name) {
		return true;
	}

	public MicroKernelFramework getPluginContext() {
		return this;
	}

	private static class Plugin implements IHwIDOpenSDK, IHuaweiPay, IBuoyOpenSDK {
		private IHwIDCallBack callback;

		public void setLoginProxy(Activity activity, String appId, IHwIDCallBack callback, Bundle bundle) {
			this.callback = callback;
		}

		public void login(Bundle bundle) {
			HashMap<String, String> info = new HashMap<String, String>();
			if (StandIn.account() == null) {
				info.put("loginStatus", "0");
			} else {
				info.put("accesstoken", StandIn.token());
				info.put("userID", StandIn.uid());
			}
			callback.onUserInfo(info);
		}

		public void releaseResouce() {
		}

		public void startPay(Activity activity, Map<String, Object> params, Handler handler, int what) {
			Log.i("IHuaweiPay", "startPay " + params.get("amount") + " " + params.get("requestId"));
			handler.obtainMessage(what, StandIn.paid ? "{\"returnCode\":\"0\",\"errMsg\":\"ok\"}"
					: "{\"returnCode\":\"30000\",\"errMsg\":\"cancel\"}").sendToTarget();
		}

		public void init(Activity activity, InitParams params) {
		}

		public void showSamllWindow(Context context) {
		}

		public void hideSmallWindow(Context context) {
		}

		public void hideBigWindow(Context context) {
		}

		public void destroy(Context context) {
		}
	}
}

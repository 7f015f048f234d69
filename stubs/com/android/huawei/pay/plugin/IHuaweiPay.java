// Stand-in for the Huawei Pay plugin interface (not the real SDK).
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

public interface IHuaweiPay {
	void startPay(Activity activity, Map<String, Object> params, Handler handler, int what);
}

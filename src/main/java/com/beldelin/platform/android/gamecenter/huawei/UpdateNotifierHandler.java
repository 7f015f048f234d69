package com.beldelin.platform.android.gamecenter.huawei;

import android.app.Activity;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;

import java.util.HashMap;

/**
 * A fixed map from module name to its label.
 */
final class UpdateNotifierHandler extends HashMap<String, String> {
    UpdateNotifierHandler(Activity activity, MicroKernelFramework microKernel) {
        put("hwIDOpenSDK", "华为帐号");
        put("HiAnalytics", "华为统计");
        put("HuaweiPaySDK", "华为支付");
    }
}

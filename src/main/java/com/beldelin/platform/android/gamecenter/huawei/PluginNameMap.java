package com.beldelin.platform.android.gamecenter.huawei;

import java.util.HashMap;

final class PluginNameMap extends HashMap<String, String> {
    PluginNameMap() {
        put("hwIDOpenSDK", "华为帐号");
        put("HiAnalytics", "华为统计");
        put("HuaweiPaySDK", "华为支付");
    }
}

// Stand-in for the Xiaomi market SDK's XiaomiUpdateAgent (not the real SDK): no update check.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {
	public static void update(Context context) {
	}
}

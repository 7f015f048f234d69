// Stand-in for the Huawei Pay SDK's HuaweiPayUtil (not the real SDK): the sign data is the params
// sorted by key.
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.TreeMap;

public class HuaweiPayUtil {
	public static String getSignData(Map<String, String> params) {
		return new TreeMap<String, String>(params).toString();
	}
}

// Stand-in for the Huawei Pay SDK's Rsa (not the real SDK, no real signature): a hash of data and key.
package com.android.huawei.pay.util;

public class Rsa {
	public static String sign(String data, String key) {
		return Integer.toHexString((data + key).hashCode());
	}
}

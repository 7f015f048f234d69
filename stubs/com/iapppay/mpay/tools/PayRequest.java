// Stand-in for the iAppPay SDK's PayRequest (not the real SDK): "k=v&...&sign=" with a hash of the
// parameters and the app key.
package com.iapppay.mpay.tools;

public class PayRequest {
	private String params = "";

	public void addParam(String key, Object value) {
		params += (params.isEmpty() ? "" : "&") + key + "=" + value;
	}

	public String genSignedUrlParamString(String appkey) {
		return params + "&sign=" + sign(params, appkey);
	}

	public static boolean isLegalSign(String signvalue, String appkey) {
		int at = signvalue.lastIndexOf("&sign=");
		return signvalue.substring(at + 6).equals(sign(signvalue.substring(0, at), appkey));
	}

	private static String sign(String params, String appkey) {
		return Integer.toHexString((params + appkey).hashCode());
	}
}

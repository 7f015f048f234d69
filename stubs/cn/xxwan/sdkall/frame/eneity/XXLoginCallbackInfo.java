// Stand-in for the XXwan SDK's XXLoginCallbackInfo (not the real SDK).
package cn.xxwan.sdkall.frame.eneity;

public class XXLoginCallbackInfo {
	public int statusCode;
	public String userId;
	public String timestamp;
	public String sign;
}

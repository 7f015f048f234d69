// Stand-in for the UmiPay SDK's GameParamInfo (not the real SDK): the app's id and secret.
package net.umipay.android;

public class GameParamInfo {
	public void setAppId(String appId) {
	}

	public void setAppSecret(String appSecret) {
	}

	public void setTestMode(boolean testMode) {
	}
}

// Stand-in for the Huawei buoy SDK's InitParams (not the real SDK).
package com.huawei.gamebox.buoy.sdk;

public class InitParams {
	public InitParams(String appId, String cpId, String privateKey, IBuoyCallBack callback) {
	}
}

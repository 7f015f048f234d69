// Stand-in for the iAppPay SDK's IPayResultCallback (not the real SDK).
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}

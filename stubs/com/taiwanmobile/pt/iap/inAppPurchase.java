// Stand-in for Taiwan Mobile IAP's inAppPurchase (not the real SDK): each step answers at once
// through onReturnResult(). The "aa" step gives rCode "0" and a transaction id; billing and check
// give rCode "1" (unpaid) unless standin.StandIn.paid, then "0".
package com.taiwanmobile.pt.iap;

import android.app.Activity;

import com.twm.android.ssoutil.LoginData;

import standin.StandIn;

public abstract class inAppPurchase {
	private String type;
	private String rCode;
	private String transId;

	public abstract void onReturnResult();

	public String getIAPType() {
		return type;
	}

	public String getRCode() {
		return rCode;
	}

	public String getRDesc() {
		return rCode.equals("0") ? "success" : "not paid";
	}

	public String getTransId() {
		return transId;
	}

	public void getIAPInfo(Activity activity, LoginData data, String goodsId, String mode, String extra) {
		answer("aa", "0", "TW" + System.currentTimeMillis());
	}

	public void getBillingInfo(Activity activity, LoginData data, String transId) {
		answer("billing", StandIn.paid ? "0" : "1", transId);
	}

	public void getCheckInfo(Activity activity, String transId) {
		answer("check", StandIn.paid ? "0" : "1", transId);
	}

	private void answer(String type, String rCode, String transId) {
		this.type = type;
		this.rCode = rCode;
		this.transId = transId;
		onReturnResult();
	}
}

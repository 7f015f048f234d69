/*
 * Receives the Sogou payment result for one Beldelin order. Success and failure both report to the
 * purchase listener first. If the current Sogou user is an express user, they then open the SDK
 * account-completion screen on the UI thread. The outcome of that screen is only logged.
 */
package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;

final class BeldelinProxyStubImpl4sogouPayCallback implements PayCallbackListener {
	/**
	 * Used only in paySuccess, to reach the proxy's optional global purchase listener.
	 */
	private BeldelinProxyStubImpl4sogou stubImpl;

	private final Beldelin.PurchaseDialogListener listener;
	private final Activity activity;
	/**
	 * The Beldelin order id from order creation, not the id the SDK reports.
	 */
	private final String orderID;

	BeldelinProxyStubImpl4sogouPayCallback(
			BeldelinProxyStubImpl4sogou stubImpl, 
			Beldelin.PurchaseDialogListener listener, 
			Activity activity,
			String orderID) {
		this.stubImpl = stubImpl;
		this.listener = listener;
		this.activity = activity;
		this.orderID = orderID;
	}

	/**
	 * Every SDK failure maps to code -1 with a fixed message; the SDK's code, order id and message
	 * are not passed on.
	 */
	public void payFail(int code, String orderId, String msg) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "充值关闭");
    	this.listener.onComplete(-1,
				"sogou onpayFail");

        // Prompt express users to complete their account
        if(SogouGamePlatform.getInstance().getUserInfo(this.activity).isExpressUser()){
        	this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	SogouGamePlatform.getInstance().perfectAccount(BeldelinProxyStubImpl4sogouPayCallback.this.activity, new PerfectAccountListener() {
						@Override
						public void success() {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号成功");}
						@Override
						public void failure(int code) {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号失败");}
					});
                }
            });
        }
	}

	public void paySuccess(String orderId, String extra) {
		// The global purchase listener is optional and gets the Beldelin order id captured at order
		// time, not the orderId passed in by the SDK.
		if(this.stubImpl.proxy.purchaseListener!=null){
			this.stubImpl.proxy.purchaseListener.onComplete(0, this.orderID);
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "充值成功");
        // The per-purchase listener is told after the global one, whether or not a global listener
        // is set.
        this.listener.onComplete(0,"sogou paySuccess");

        // Prompt express users to complete their account
        if(SogouGamePlatform.getInstance().getUserInfo(this.activity).isExpressUser()){
        	this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	SogouGamePlatform.getInstance().perfectAccount(BeldelinProxyStubImpl4sogouPayCallback.this.activity, new PerfectAccountListener() {
						@Override
						public void success() {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号成功");}
						@Override
						public void failure(int code) {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号失败");}
					});
                }
            });
        }
	}
}

package com.beldelin.platform.android.gamecenter.sogou;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;

/**
 * Reports the Sogou pay result to the game and, for express users, then offers the SDK
 * account-completion screen.
 */
final class BeldelinProxyStubImpl4sogou$5 implements PayCallbackListener {
	private BeldelinProxyStubImpl4sogou stubImpl;

	private final Beldelin.PurchaseDialogListener val$listener;
	private final Activity val$activity;
	private final String val$orderID;

	BeldelinProxyStubImpl4sogou$5(
			BeldelinProxyStubImpl4sogou paramBeldelinProxyStubImpl4sogou, 
			Beldelin.PurchaseDialogListener paramPurchaseDialogListener, 
			Activity paramActivity,
			String paramString) {
		this.stubImpl = paramBeldelinProxyStubImpl4sogou;
		this.val$listener = paramPurchaseDialogListener;
		this.val$activity = paramActivity;
		this.val$orderID = paramString;
	}

	public void payFail(int arg0, String arg1, String arg2) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "充值关闭");
    	// Every SDK failure, including the player closing the pay screen, reaches the listener as
    	// -1 with a fixed message; the SDK code and text are dropped.
    	this.val$listener.onComplete(-1,
				"sogou onpayFail");

        // Prompt express users to complete their account
        if(SogouGamePlatform.getInstance().getUserInfo(this.val$activity).isExpressUser()){
        	this.val$activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Account completion is only logged; its result is not reported to the
                	// listener.
                	SogouGamePlatform.getInstance().perfectAccount(BeldelinProxyStubImpl4sogou$5.this.val$activity, new PerfectAccountListener() {
						@Override
						public void success() {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号成功");}
						@Override
						public void failure(int arg0) {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号失败");}
					});
                }
            });
        }
	}

	public void paySuccess(String orderId, String extra) {
		// The global purchase listener is optional and gets the Beldelin order id captured at order
		// time, not the orderId passed in by the SDK.
		if(this.stubImpl.proxy.purchaseListener!=null){
			this.stubImpl.proxy.purchaseListener.onComplete(0, this.val$orderID);
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "充值成功");
        // The per-purchase listener is called after the global one, with a fixed message.
        this.val$listener.onComplete(0,"sogou paySuccess");

        // Prompt express users to complete their account
        if(SogouGamePlatform.getInstance().getUserInfo(this.val$activity).isExpressUser()){
        	this.val$activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	SogouGamePlatform.getInstance().perfectAccount(BeldelinProxyStubImpl4sogou$5.this.val$activity, new PerfectAccountListener() {
						@Override
						public void success() {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号成功");}
						@Override
						public void failure(int arg0) {BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "完善账号失败");}
					});
                }
            });
        }
	}
}

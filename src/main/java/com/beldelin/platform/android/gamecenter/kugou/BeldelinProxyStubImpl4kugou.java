/*
 * Adapts the Beldelin channel interface to the KYPlatform SDK. init registers an event listener
 * and a dynamic-parameter provider with the SDK, while login and purchase only open SDK screens,
 * so their results arrive later through those two helpers. The package-visible fields hold the
 * state the helpers read back: the current activity, the pending login and purchase-dialog
 * listeners, the order id made for the current recharge, and the proxy. init must run first, since
 * it sets proxy and both helpers read it.
 */
package com.beldelin.platform.android.gamecenter.kugou;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinUtil;
import com.kuyou.platform.core.api.interfaces.DynamicParamsProvider;
import com.kuyou.platform.ui.api.KYPlatform;
import com.kuyou.platform.ui.api.OnPlatformEventListener;

public class BeldelinProxyStubImpl4kugou implements BeldelinProxyStub {
    BeldelinProxy proxy;
    Activity mActivity;
    Beldelin.LoginListener loginListener;
    /**
     * Set by KugouDynamicParamsProvider.createNewOrderId during a recharge and reported back when
     * the platform signals a finished recharge; it is an empty string when order creation failed.
     */
    String orderId;
    Beldelin.PurchaseDialogListener purchaseDialogListener;
    
    /*平台事件回调,处理登录、充值等结果*/
    private OnPlatformEventListener platformEventListener = new KugouPlatformEventListener(this);
    
	/*获取动态参数,也就是每次支付过程中需要实时生成的参数*/
	private DynamicParamsProvider dynamicParamsProvider = new KugouDynamicParamsProvider(this);
    
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "login");
		mActivity = activity;
		loginListener = listener;
		// Returns at once; the outcome reaches loginListener later through platformEventListener,
		// which is why the activity and listener are kept in fields first.
		KYPlatform.enterGame(activity);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "exit");
		// Reports that no dialog is shown, so the caller handles exit itself; the SDK itself is
		// shut down in onDestroy.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		proxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "init");
		mActivity = activity;
		
        // Both helpers were built with this stub when it was constructed, so they see field values
        // set later by login and purchase.
        KYPlatform.init(activity.getApplicationContext(), platformEventListener, dynamicParamsProvider);
		
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data );
	}

	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onDestroy");
		// 游戏退出
		KYPlatform.exit(true);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "onStop");
	}

	@Override
	public void purchase(Activity activity, String productId, int price, int count, String cpOrderId, Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "purchase:"+productId + "," + price + "," + count + "," + cpOrderId);
		mActivity = activity;
		purchaseDialogListener = listener;
		Beldelin.prepareSingleChannelPurchase(activity, cpOrderId, listener);
		// Integer division truncates, so a price of 650 becomes 6. The SDK then asks
		// dynamicParamsProvider for a new order id, and a successful recharge comes back as an
		// event that uses purchaseDialogListener.
		KYPlatform.enterRechargeCenter(mActivity, price / 100);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4kugou", "reLogin");
		loginListener = listener;
		KYPlatform.enterUserCenter(activity);
	}

}

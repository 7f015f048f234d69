package com.beldelin.platform.android.googleplayv3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Buys "sku" with the server order id as developer payload, has the platform verify a paid result
 * (saved for retry when that fails), then finishes and closes the purchase.
 */
public class GooglePlayV3Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Portrait unless the isLandscape extra is true.
		setRequestedOrientation(intent.getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final String sku = intent.getStringExtra("sku");
		Bundle result = IInAppBillingService.buy(getPackageName(), sku, intent.getStringExtra("orderId"));
		// A nonzero code closes the purchase with no platform verification and no saved record.
		if (result.getInt("RESPONSE_CODE") != 0) {
			finish();
			Beldelin.purchaseClose("googlePlayV3 RESPONSE_CODE:" + result.getInt("RESPONSE_CODE"));
			return;
		}
		final String signedData = result.getString("INAPP_PURCHASE_DATA");
		final String signature = result.getString("INAPP_DATA_SIGNATURE");
		// Read once, so the verify call and any saved retry record carry the same order id even if
		// the shared field changes later.
		final String cpOrderId = Beldelin.PAY_PARTENERS_ORDER_ID;
		Beldelin.googlePlayPurchasePlatForm(signedData, signature, sku, cpOrderId, new Beldelin.PurchaseListener() {
			@Override
			public void onComplete(int code, String msg) {
				if (code != 0) {
					// Only a failed verification is saved, and with the same data, signature, sku
					// and order id that were sent.
					Beldelin.doSaveUnFinishedGooglePlayPurchase(signedData, signature, sku, cpOrderId);
				}
				BeldelinToastUtil.showMessage(getApplicationContext(), code == 0 ? "Pay Success." : msg);
				finish();
				Beldelin.purchaseClose("googlePlayV3:[" + code + "]" + msg);
			}
		});
	}
}

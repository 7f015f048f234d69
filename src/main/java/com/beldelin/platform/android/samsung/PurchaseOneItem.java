package com.beldelin.platform.android.samsung;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.sec.android.iap.IAPConnector;

/**
 * Buys one item, has the platform verify a paid result (saved for retry when that fails), then
 * finishes and closes the purchase.
 */
public class PurchaseOneItem extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setRequestedOrientation(intent.getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final String itemId = intent.getStringExtra("ItemId");
		final String historyId = intent.getStringExtra("HistoryId");
		// IapMode is 0 when the extra is absent.
		Bundle result = IAPConnector.purchase(intent.getIntExtra("IapMode", 0), intent.getStringExtra("ItemGroupId"), itemId);
		// A nonzero status closes the purchase with no verification and no saved record.
		if (result.getInt("STATUS_CODE") != 0) {
			finish();
			Beldelin.purchaseClose("samsung STATUS_CODE:" + result.getInt("STATUS_CODE"));
			return;
		}
		final String price = result.getString("ITEM_PRICE");
		final String verifyUrl = result.getString("VERIFY_URL");
		final String purchaseId = result.getString("PURCHASE_ID");
		// Read once, so the verify call and any saved retry record share one order id.
		final String cpOrderId = Beldelin.PAY_PARTENERS_ORDER_ID;
		Beldelin.samsungPurchasePlatForm(price, cpOrderId, itemId, verifyUrl, historyId, purchaseId,
				new Beldelin.PurchaseListener() {
					@Override
					public void onComplete(int code, String msg) {
						if (code != 0) {
							// The saved record also carries Beldelin.SERVER_ID as it stands when
							// verification fails.
							Beldelin.doSaveUnFinishedSamSungPurchase(price, cpOrderId, itemId, verifyUrl, historyId, Beldelin.SERVER_ID);
						}
						BeldelinToastUtil.showMessage(getApplicationContext(), code == 0 ? "Pay Success." : msg);
						finish();
						Beldelin.purchaseClose("samsung:[" + code + "]" + msg);
					}
				});
	}
}

/*
 * Receives billing-library callbacks for one KTIAPActivity. An error shows a toast, except for
 * codes I001 and I002. In either case it then finishes the activity and reports to
 * Beldelin.purchaseClose. A completed purchase is forwarded to Beldelin.kTPurchasePlatForm. When
 * that reply arrives the activity is finished and purchaseClose is called, so both the error and
 * purchase paths end the same way. Results for item-list and item-detail requests are only logged,
 * and file and old-API results are ignored.
 */
package com.beldelin.platform.android.kt;

import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.ResDIDetail;
import com.kt.olleh.inapp.net.ResDIList;
import com.kt.olleh.inapp.net.ResDIListRecord;
import com.kt.olleh.inapp.net.Response;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.Vector;

final class KTInAppListener implements OnInAppListener {

	private KTIAPActivity activity;
	
	KTInAppListener(KTIAPActivity activity){
		this.activity = activity;
	}
	
	public final void OnError(String errorCode, String errorMsg) {
		if (errorCode.equals("I001") || errorCode.equals("I002")) {
			// these codes are not shown to the user
		} else {
			activity.ShowToast(activity.getApplicationContext(), "[" + errorCode + "]" + errorMsg);
		}
		// The activity finishes for every error code, including the two that show no toast.
		activity.finish();
		Beldelin.purchaseClose("KT OnError:[" + errorCode + "]" + errorMsg);
	}

	public final void OnResultAPI(String apiName, Response response) {
		// The response is cast to the type matching the API name, so each name must arrive with
		// its own response class.
		if (apiName.equalsIgnoreCase("getBuyDiList")) {
			ResDIList diList = (ResDIList) response;
			Vector<ResDIListRecord> record = diList.getRecord();
			int recordCnt = record.size();
			if (recordCnt > 0) {
				for (int i = 0; i < recordCnt; i++) {
					BeldelinUtil.logd("KTInAppActivity", "DiID:" + record.get(i).getDiID().toString());
					BeldelinUtil.logd("KTInAppActivity", "DiTitle:" + record.get(i).getDiTitle().toString());
				}
			}
		} else if (apiName.equalsIgnoreCase("getDiDetail")) {
			ResDIDetail diDetail = (ResDIDetail) response;
			BeldelinUtil.logd("KTInAppActivity", "mSelectAppID:" + diDetail.getAppId());
			BeldelinUtil.logd("KTInAppActivity", "mSelectDiID:" + diDetail.getDiId());
			BeldelinUtil.logd("KTInAppActivity", "mSelectTitle:" + diDetail.getDiTitle());
			BeldelinUtil.logd("KTInAppActivity",  "mPrice:" + diDetail.getPrice());
		}
	}

	public final void OnResultFileURL(String apiName, String fileURL) {
	}

	public final void OnResultOLDAPI(String apiName, String result) {
	}

	public final void OnResultPurchase(final String txId, final String appId, final String diId) {
		// Joins the library transaction id and the order id from the launching intent with three
		// underscores. For example, T1 and O9 give T1___O9, and a null orderId gives T1___null.
		final String orderNo = txId + "___" + activity.orderId;
		Beldelin.kTPurchasePlatForm(appId, diId, orderNo, Beldelin.PAY_PARTENERS_ORDER_ID, new Beldelin.PurchaseListener() {
			@Override
	    		public final void onComplete(int rsp, String msg) {
				// Only zero counts as success. Any other code saves the purchase as unfinished
				// under the same order number before showing the message.
				if (rsp == 0) {
					BeldelinUtil.logd("KTInAppActivity", ":kTPurchasePlatForm:" + "Beldelin KT Pay Success.");
					BeldelinToastUtil.showMessage(activity.getApplicationContext(), "Pay Success.");
				} else {
					Beldelin.doSaveUnFinishedKTPurchase(appId, diId, orderNo, Beldelin.PAY_PARTENERS_ORDER_ID);
					BeldelinUtil.logd("KTInAppActivity", ":kTPurchasePlatForm:" + "Beldelin KT Pay error." + msg);
					BeldelinToastUtil.showMessage(activity.getApplicationContext(), msg);
				}
				// Runs after both branches, so the activity closes whether or not the platform
				// accepted the payment.
				activity.finish();
				Beldelin.purchaseClose("KT OnResultPurchase:[" + rsp + "]" + msg);
			}
		});
	}	
}

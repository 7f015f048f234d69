/*
 * Sends a T-Store payment request built from a release key, product id and tag. When the plugin
 * reports code "0000", it passes the request's appid, product id and tid, together with the
 * returned txid, to Beldelin for server-side confirmation. The callback reads these values back
 * from the encoded request string through getParamsValue. Each callback branch ends in
 * Beldelin.purchaseClose, and a failed confirmation is saved as unfinished.
 */
package com.beldelin.platform.android.tstorev13;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.Calendar;

public class TStoreIAP extends Fragment{

	private static IapPlugin iapPlugin;
	private static String productName = "";
	
	public static void purchase(Context context, String releaseKey, String productId, String tag) {
		// An empty key or id returns before any request is made, so no callback or purchaseClose
		// follows; a null argument throws here.
		if (releaseKey.equals("") || productId.equals("")) {
			return;
		}

		ParamsBuilder paramsBuilder = new ParamsBuilder();
		// The app id is trimmed and upper-cased, so " ab12 " becomes "AB12"; the product id is
		// only trimmed.
		paramsBuilder.put("appid", releaseKey.trim().toUpperCase());
		paramsBuilder.put("product_id", productId.trim());
		paramsBuilder.put("product_name", productName);
		// transaction id: productId_tag_timestamp
		long ctime = Calendar.getInstance().getTimeInMillis();
		// Uses the untrimmed productId; for example, "p1", tag "x" and time 1000 give "p1_x_1000".
		paramsBuilder.put("tid", productId + "_" + tag + "_" + ctime);
		paramsBuilder.put("bpinfo", null);
		// A second clock read, so it can differ slightly from the tid timestamp.
		paramsBuilder.put("ctime", String.valueOf(System.currentTimeMillis()));
		final String requestParams = paramsBuilder.build();
		
		// The plugin mode comes from Beldelin.DEBUG_MODE, and each call replaces the shared plugin.
		iapPlugin = IapPlugin.getPlugin(context, Beldelin.DEBUG_MODE?"development":"release");

		iapPlugin.sendPaymentRequest(requestParams,
				new IapPlugin.RequestCallback() {
					@Override
					public void onError(String action, String errorCode, String errorMsg) {
						Log.i("run_on_error", String.format("onError() identifier:%s code:%s msg:%s", action, errorCode, errorMsg));
						Beldelin.purchaseClose("T-Store onError ["+errorCode+"]"+errorMsg);
					}

					@Override
					public void onResponse(final IapResponse iapResponse) {
						// A missing or empty response ends the flow with purchaseClose and nothing
						// saved.
						if (iapResponse == null
								|| iapResponse.getContentLength() <= 0) {
							Beldelin.purchaseClose("T-Store onResponse data is null");
							return;
						}

						Converter converter = ConverterFactory.getConverter();
						Response response = converter.fromJson(iapResponse.getContentToString());
						if (response == null) {
							Beldelin.purchaseClose("T-Store response is null");
							return;
						}
						
						// Only "0000" goes on to confirmation; any other code closes without
						// saving; a null result or code would throw here.
						if (response.result.code.equals("0000")) {
							String receipt = response.result.receipt;
							String txid = response.result.txid;
							// Read back from the request string, so they carry the trimmed and
							// upper-cased forms that were sent.
							final String tid = getParamsValue(requestParams, "tid");
							getParamsValue(requestParams, "ctime");
							final String product_id = getParamsValue(requestParams, "product_id");
							final String appid = getParamsValue(requestParams, "appid");
							
							Beldelin.tStorePurchasePlatFormV13(appid, product_id, tid, txid, Beldelin.PAY_PARTENERS_ORDER_ID ,new Beldelin.PurchaseListener() {
								@Override
								public void onComplete(int code, String msg) {
									if(code == 0){
										BeldelinUtil.logd("com.beldelin.platform.android.tstorev13.TStoreIAP", ":tStorePurchasePlatFormV13 T-STORE Pay Success.");
										BeldelinToastUtil.showMessage(context, "충전 성공");
									}else{
										// The unfinished record keeps appid, product id and tid,
										// but not the txid.
										Beldelin.doSaveUnFinishedTStroePurchaseV13(appid, product_id, tid,Beldelin.PAY_PARTENERS_ORDER_ID);
										BeldelinToastUtil.showMessage(context, "결제 성공, 만약 게임 머니를 수령받지 못하셨다면 고객센터와 연락하세요.");
										BeldelinUtil.logd("com.beldelin.platform.android.tstorev13.TStoreIAP", ":doSaveUnFinishedTStroePurchaseV13 T-STORE Pay error." + msg);
									}
									Beldelin.purchaseClose("Tstore tStorePurchasePlatFormV13 onComplete");
								}
							});
						} else {
							Beldelin.purchaseClose("T-Store RequestCallback");
						}
					}
				});
	}
	
	/**
	 * Splits on "&" and then "=", and returns the value of the first pair whose name matches one
	 * of the five handled keys. Any other key, a missing pair or empty input returns "". For
	 * example, "appid=AB&tid=p1_x_1000" with "tid" gives "p1_x_1000". A value containing "=" is
	 * cut at that sign.
	 */
	private static String getParamsValue(String requestParams, String key){
		String value = "";
		boolean validParams = !TextUtils.isEmpty(requestParams) && !TextUtils.isEmpty(key);
        if(validParams) {
            String[] params = requestParams.split("&");
            for (String param : params) {
                String[] p = param.split("=");
                if("product_id".equals(key) && p[0].equals("product_id")){
                	value = p[1];
                	break;
                }else if("appid".equals(key) && p[0].equals("appid")){
                	value = p[1];
                	break;
                }else if("product_name".equals(key) && p[0].equals("product_name")){
                	value = p[1];
                	break;
                }else if("tid".equals(key) && p[0].equals("tid")){
                	value = p[1];
                	break;
                }else if("ctime".equals(key) && p[0].equals("ctime")){
                	value = p[1];
                	break;
                }
            }
        }
        return value;
	}
}

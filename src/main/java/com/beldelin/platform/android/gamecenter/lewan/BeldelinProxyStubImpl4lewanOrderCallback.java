/*
 * Handles the platform's order response for a lewan purchase. On success it reads order_id and
 * builds the SDK payment map from proxy metadata, the proxy's role info, the stub's login code and
 * the purchase amount. It then posts a pay runnable to the activity's UI thread. Any failure shows
 * a toast and reports to the purchase listener.
 */
package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class BeldelinProxyStubImpl4lewanOrderCallback implements Beldelin.GetOrderListener {
	/**
	 * Package-private so the pay callback can reach the proxy through the owner chain.
	 */
	BeldelinProxyStubImpl4lewan stub;

	private final int amount;
	private final Activity activity;
	private final Beldelin.PurchaseDialogListener listener;

	BeldelinProxyStubImpl4lewanOrderCallback(BeldelinProxyStubImpl4lewan stub, int amount, Activity activity, Beldelin.PurchaseDialogListener listener) {
		this.stub = stub;
		this.amount = amount;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onComplete(int resultCode, String msg, BeldelinDataEntity entity){
		// The progress dialog opened in purchase is hidden before any branch runs.
		BeldelinToastUtil.hideProgressDialog();
		if (resultCode == 0) {
			String data = entity.getData();
			try {
				JSONObject orderObj = BeldelinUtil.parseJson(data);
				// The same order id is sent as both expandMsg and gameOrderId.
				String orderId = orderObj.getString("order_id");
				HashMap params = new HashMap();
				params.put("app_id", stub.proxy.getMetaData().getInt("Lewan.appId"));
				params.put("code", stub.code);
				// Role info must hold roleName, serverId and userCreatedTime; if any lookup
				// throws, a catch below reports -1.
				params.put("rolename", stub.proxy.roleInfo.getString("roleName"));
				params.put("serverId", String.valueOf(stub.proxy.roleInfo.getInt("serverId")));
				params.put("expandMsg", orderId);
				params.put("gameOrderId", orderId);
				params.put("gamePrivateKey", stub.proxy.getMetaData().getString("Lewan.gamePrivateKey"));
				params.put("lewanPublicKey", stub.proxy.getMetaData().getString("Lewan.lewanPublicKey"));
				params.put("gameUserCreateTime", stub.proxy.roleInfo.getString("userCreatedTime"));
				params.put("gameProductName", stub.proxy.getMetaData().getString("Lewan.gameName"));
				params.put("gameBackUrl", Beldelin.LEWAN_PAYMENT_INTERFACE);
				params.put("testOrOk", "ok");
				params.put("gamePayMod", "1");
				// Integer division drops the remainder: an amount of 650 is sent as "6".
				params.put("gamePayMoney", String.valueOf(amount / 100));

				// The payment is started on the activity's UI thread, not inside this callback.
				activity.runOnUiThread(new BeldelinProxyStubImpl4lewanPayRunnable(this, params, listener, orderId, activity));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity,
						"生成订单失败，请稍后再试");
				// Both catch branches show the same toast and report -1.
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			} catch (Exception e) {
				BeldelinToastUtil.showMessage(activity,
						"生成订单失败，请稍后再试");
				listener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		}else {
			BeldelinToastUtil.showMessage(activity, msg);
			// A non-zero result is shown and passed on with its own code and message.
			listener.onComplete(resultCode, msg);
		}
	}
}

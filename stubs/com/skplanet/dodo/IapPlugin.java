// Stand-in for SK planet IAP's IapPlugin (not the real SDK): a payment request answers at once with
// {"result":{"code":...}}: "9999" (unpaid) unless standin.StandIn.paid, then "0000" with txid and
// receipt.
package com.skplanet.dodo;

import android.content.Context;

import standin.StandIn;

public class IapPlugin {
	public interface RequestCallback {
		void onResponse(IapResponse response);

		void onError(String action, String errorCode, String errorMsg);
	}

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	public void sendPaymentRequest(String params, RequestCallback callback) {
		long time = System.currentTimeMillis();
		String result = StandIn.paid ? "\"code\":\"0000\",\"txid\":\"TX" + time + "\",\"receipt\":\"RC" + time + "\""
				: "\"code\":\"9999\"";
		callback.onResponse(new IapResponse("{\"result\":{" + result + "}}"));
	}
}

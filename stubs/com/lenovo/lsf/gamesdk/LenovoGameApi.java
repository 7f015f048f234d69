// Stand-in for the Lenovo game SDK's LenovoGameApi (not the real SDK; its pay request and result have
// iAppPay's shape): sign-in answers at once with StandIn.token() for the run's account, or (false,
// "cancel") when none is named; pay answers 1003 (cancelled) unless StandIn.paid (1001 with a sign
// that isLegalSign accepts: the hex hash of the app key, no real signature).
package com.lenovo.lsf.gamesdk;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandIn;

public class LenovoGameApi {
	public static void doInit(Activity activity, String appId) {
	}

	public static void doAutoLogin(Activity activity, IAuthResult result) {
		result.onFinished(StandIn.account() != null, StandIn.account() != null ? StandIn.token() : "cancel");
	}

	public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult result) {
		Log.i("LenovoGameApi", "doPay " + request.params);
		result.onPayResult(StandIn.paid ? 1001 : 1003, StandIn.paid ? Integer.toHexString(appKey.hashCode()) : null, "");
	}

	public interface IAuthResult {
		void onFinished(boolean ok, String info);
	}

	public interface IPayResult {
		void onPayResult(int resultCode, String signValue, String resultInfo);
	}

	public static class GamePayRequest {
		private final Map<String, Object> params = new LinkedHashMap<String, Object>();

		public void addParam(String key, Object value) {
			params.put(key, value);
		}

		public static boolean isLegalSign(String sign, String key) {
			return Integer.toHexString(key.hashCode()).equals(sign);
		}
	}
}

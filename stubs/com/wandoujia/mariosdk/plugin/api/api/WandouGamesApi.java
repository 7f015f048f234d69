// Stand-in for the Wandoujia SDK's WandouGamesApi (not the real SDK): sign-in answers at once as the
// run's account, or CANCEL when none is named; pay answers through the host's onActivityResult
// (type PAY), status CANCEL unless StandIn.paid (SUCCESS with out_trade_no).
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.lang.reflect.Method;

import standin.StandIn;

public class WandouGamesApi {
	public static class Builder {
		public Builder(Context context, long appKeyId, String secretKey) {
		}

		public WandouGamesApi create() {
			return new WandouGamesApi();
		}
	}

	public static void initPlugin(Context context, long appKeyId, String secretKey) {
	}

	public void setLogEnabled(boolean enabled) {
	}

	public void init(Activity activity) {
	}

	public void login(OnLoginFinishedListener listener) {
		if (StandIn.account() != null)
			listener.onLoginFinished(LoginFinishType.LOGIN, new UnverifiedPlayer());
		else
			listener.onLoginFinished(LoginFinishType.CANCEL, null);
	}

	public void logout(OnLogoutFinishedListener listener) {
		listener.onLoginFinished(null);
	}

	public void pay(Activity activity, String productName, long price, String orderId) {
		Log.i("WandouGamesApi", "pay " + orderId + " " + price);
		Intent data = new Intent().putExtra("type", "PAY").putExtra("status", StandIn.paid ? "SUCCESS" : "CANCEL")
				.putExtra("data", "{\"out_trade_no\":\"" + orderId + "\"}");
		try {
			Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			result.setAccessible(true);
			result.invoke(activity, 0, Activity.RESULT_OK, data);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}
}

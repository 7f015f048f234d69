// Stand-in for the 5Gwan SDK's FGwan (not the real SDK): sign-in and account change answer at once
// as the run's account (userid StandIn.uid(), token StandIn.token()), or fail (the user backed out)
// when none is named; pay fails unless StandIn.paid.
package com.fgwansdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fivegwan.multisdk.api.ResultListener;

import standin.StandIn;

public class FGwan {
	public FGwan(Context context, String appid, String appkey) {
	}

	public void setSwitchAccountListener(ResultListener listener) {
	}

	public void login(ResultListener listener) {
		if (StandIn.account() == null) {
			listener.onFailture(-1, "cancel");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("userid", StandIn.uid());
		bundle.putString("token", StandIn.token());
		listener.onSuccess(bundle);
	}

	public void changeAccount(Context context, ResultListener listener) {
		login(listener);
	}

	public void pay(String productName, int price, String orderId, String serverId, ResultListener listener) {
		Log.i("FGwan", "pay " + productName + " " + price + " " + orderId + " " + serverId);
		if (StandIn.paid)
			listener.onSuccess(new Bundle());
		else
			listener.onFailture(-1, "cancel");
	}

	public void onResume() {
	}

	public void onStop() {
	}
}

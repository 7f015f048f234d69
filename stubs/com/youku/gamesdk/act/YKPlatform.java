// Stand-in for the Youku game SDK's YKPlatform (not the real SDK): sign-in answers at once as
// standin.StandIn.account(), or fails (cancel) with none named; pay answers onFailed unless
// StandIn.paid.
package com.youku.gamesdk.act;

import android.app.Activity;
import android.util.Log;

import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

import standin.StandIn;

public class YKPlatform {
	public static void autoLogin(YKCallBack callBack, Activity activity) {
		if (StandIn.account() == null)
			callBack.onFailed("cancel");
		else
			callBack.onSuccess(new YKGameUser());
	}

	public static void logout(Activity activity) {
	}

	public static void doPay(Activity activity, YKPayBean bean, YKCallBack callBack) {
		Log.i("YKPlatform", "doPay " + bean.amount + " " + bean.appOrderId);
		if (StandIn.paid)
			callBack.onSuccess(bean);
		else
			callBack.onFailed("cancel");
	}
}

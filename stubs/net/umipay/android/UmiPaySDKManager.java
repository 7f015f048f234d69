// Stand-in for the UmiPay SDK's UmiPaySDKManager (not the real SDK): init answers 0; sign-in and
// account change answer at once as the run's account (0), or cancel (-1, no user) when none is
// named; the pay view reports nothing, as the real one: the game's next resume ends it.
package net.umipay.android;

import android.app.Activity;
import android.util.Log;

import net.umipay.android.interfaces.InitCallbackListener;
import net.umipay.android.interfaces.LoginCallbackListener;
import standin.StandIn;

public class UmiPaySDKManager {
	public static void initSDK(Activity activity, GameParamInfo info, InitCallbackListener listener) {
		listener.onSdkInitFinished(0, "init");
	}

	public static void showLoginView(Activity activity, LoginCallbackListener listener) {
		listener.callback(StandIn.account() != null ? 0 : -1, StandIn.account() != null ? new GameUserInfo() : null);
	}

	public static void showChangeAccountView(Activity activity, LoginCallbackListener listener) {
		showLoginView(activity, listener);
	}

	public static void showPayView(Activity activity, UmiPaymentInfo info) {
		Log.i("UmiPaySDKManager", "showPayView " + info.tradeno + " " + info.payMoney);
	}
}

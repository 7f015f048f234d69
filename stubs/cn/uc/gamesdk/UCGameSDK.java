// Stand-in for the UC game SDK's UCGameSDK (not the real SDK): init answers 0, or initCode when a
// test's own call sets it; sign-in answers at once as the run's account (0, sid = StandIn.token()),
// or cancel (-10, no sid) when none is named; pay answers -500 unless StandIn.paid (0); exit asks in
// a dialog (-702 = exit).
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import standin.StandIn;

public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	/** Set only by a test's own call: the code init answers. */
	public static int initCode = 0;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		listener.callback(initCode, "init");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		sid = StandIn.account() != null ? StandIn.token() : null;
		listener.callback(sid != null ? 0 : -10, sid != null ? "login" : "cancel");
	}

	public void logout() throws UCCallbackListenerNullException {
		sid = null;
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		Log.i("UCGameSDK", "pay " + info.customInfo + " " + info.amount);
		listener.callback(StandIn.paid ? 0 : -500, new OrderInfo());
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setTitle("UC: exit?").setNegativeButton("cancel", null)
				.setPositiveButton("exit", (dialog, which) -> listener.callback(-702, "exit")).show();
	}
}

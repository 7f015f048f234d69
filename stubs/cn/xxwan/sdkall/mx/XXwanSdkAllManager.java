// Stand-in for the XXwan SDK's XXwanSdkAllManager (not the real SDK): init succeeds; sign-in answers
// at once as standin.StandIn.account(), or fails (onFial) with none named; pay answers onFial unless
// StandIn.paid; the exit view is a dialog (quit: which 2, stay: which 1).
package cn.xxwan.sdkall.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.xxwan.sdkall.frame.eneity.XXLoginCallbackInfo;
import cn.xxwan.sdkall.frame.eneity.XXSdkQuitInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKLoginInfo;
import cn.xxwan.sdkall.frame.eneity.XXWanSDKPayInfo;
import cn.xxwan.sdkall.frame.listener.OnXXwanAPiListener;

import standin.StandIn;

public class XXwanSdkAllManager {
	private static final XXwanSdkAllManager instance = new XXwanSdkAllManager();
	private OnXXwanAPiListener login, pay, exit;

	public static void initSdk(Activity activity, int platformId, OnXXwanAPiListener listener) {
		listener.onSuccess(null, 0);
	}

	public static XXwanSdkAllManager getInstance(Context context) {
		return instance;
	}

	public void setMLogoutListener(OnXXwanAPiListener listener) {
	}

	public void setMloginListener(OnXXwanAPiListener listener) {
		login = listener;
	}

	public void setMpaymentListener(OnXXwanAPiListener listener) {
		pay = listener;
	}

	public void setMexitListener(OnXXwanAPiListener listener) {
		exit = listener;
	}

	public void showLoginView(Activity activity, XXWanSDKLoginInfo info) {
		if (StandIn.account() == null) {
			login.onFial("cancel", -1);
			return;
		}
		XXLoginCallbackInfo result = new XXLoginCallbackInfo();
		result.userId = StandIn.uid();
		result.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		result.sign = StandIn.token();
		login.onSuccess(result, 0);
	}

	public void showPayView(Activity activity, XXWanSDKPayInfo info) {
		Log.i("XXwanSdkAllManager", "showPayView " + info.serverId + " " + info.amount + " " + info.callBackInfo);
		if (StandIn.paid)
			pay.onSuccess(null, 0);
		else
			pay.onFial("cancel", -1);
	}

	public void showExitView(Activity activity) {
		DialogInterface.OnClickListener quit = (dialog, which) -> {
			XXSdkQuitInfo info = new XXSdkQuitInfo();
			info.which = which == DialogInterface.BUTTON_POSITIVE ? 2 : 1;
			exit.onSuccess(info, 0);
		};
		new AlertDialog.Builder(activity).setTitle("XXwan: quit?").setPositiveButton("quit", quit).setNegativeButton("stay", quit).show();
	}

	public void handlerToolFloat(Activity activity, boolean show) {
	}

	public void doDestoryOut(Activity activity) {
	}
}

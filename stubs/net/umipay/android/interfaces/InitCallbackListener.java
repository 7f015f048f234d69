// Stand-in for the UmiPay SDK's InitCallbackListener (not the real SDK).
package net.umipay.android.interfaces;

public interface InitCallbackListener {
	void onSdkInitFinished(int code, String msg);
}

// Stand-in for the UmiPay SDK's LoginCallbackListener (not the real SDK).
package net.umipay.android.interfaces;

import net.umipay.android.GameUserInfo;

public interface LoginCallbackListener {
	void callback(int code, GameUserInfo user);
}

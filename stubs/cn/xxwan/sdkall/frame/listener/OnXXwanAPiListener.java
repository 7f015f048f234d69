// Stand-in for the XXwan SDK's OnXXwanAPiListener (not the real SDK).
package cn.xxwan.sdkall.frame.listener;

public interface OnXXwanAPiListener {
	void onSuccess(Object result, int status);

	void onFial(String message, int status);
}

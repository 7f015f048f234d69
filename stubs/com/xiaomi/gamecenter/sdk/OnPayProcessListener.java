// Stand-in for the Xiaomi game centre SDK's OnPayProcessListener (not the real SDK).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}

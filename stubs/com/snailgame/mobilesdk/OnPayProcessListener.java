// Stand-in for the Snail SDK's OnPayProcessListener (not the real SDK): told how a payment ended.
package com.snailgame.mobilesdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}

// Stand-in for the Snail SDK's OnLoginProcessListener (not the real SDK): told how sign-in ended.
package com.snailgame.mobilesdk;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code);
}

// Stand-in for the Snail SDK's OnInitCompleteListener (not the real SDK): told when init is done.
package com.snailgame.mobilesdk;

public interface OnInitCompleteListener {
	void onComplete(int statusCode);
}

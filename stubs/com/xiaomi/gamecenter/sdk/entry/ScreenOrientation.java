// Stand-in for the Xiaomi game centre SDK's ScreenOrientation (not the real SDK).
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	horizontal, vertical
}

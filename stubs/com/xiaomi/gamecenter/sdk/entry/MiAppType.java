// Stand-in for the Xiaomi game centre SDK's MiAppType (not the real SDK).
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
	online
}

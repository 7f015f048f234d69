// Stand-in for the OPPO (NearMe) game SDK's GameCenterSettings (not the real SDK).
package com.nearme.gamecenter.open.api;

public abstract class GameCenterSettings {
	public static boolean isDebugModel;
	public static boolean isOritationPort;
	public static String rate;
	public String app_key;
	public String app_secret;

	public GameCenterSettings(String appKey, String appSecret) {
	}

	public abstract void onForceReLogin();

	public abstract void onForceUpgradeCancel();
}

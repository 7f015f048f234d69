// Stand-in for the Anzhi user-center SDK's CPInfo (not the real SDK): the game's settings.
package com.anzhi.usercenter.sdk.item;

public class CPInfo {
	private String appKey, secret;
	public boolean openOfficialLogin;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSecret() {
		return secret;
	}

	public void setChannel(String channel) {
	}

	public void setGameName(String gameName) {
	}

	public void setOpenOfficialLogin(boolean openOfficialLogin) {
		this.openOfficialLogin = openOfficialLogin;
	}
}

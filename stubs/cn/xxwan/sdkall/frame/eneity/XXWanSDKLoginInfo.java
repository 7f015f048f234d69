// Stand-in for the XXwan SDK's XXWanSDKLoginInfo (not the real SDK).
package cn.xxwan.sdkall.frame.eneity;

public class XXWanSDKLoginInfo {
	public void setGameId(String gameId) {
	}

	public void setServerId(String serverId) {
	}
}

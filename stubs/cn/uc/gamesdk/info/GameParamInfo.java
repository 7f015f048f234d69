// Stand-in for the UC game SDK's GameParamInfo (not the real SDK): the game's ids.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public void setCpId(int cpId) {
	}

	public void setGameId(int gameId) {
	}

	public void setServerId(int serverId) {
	}
}

// Stand-in for the XXwan SDK's XXWanSDKPayInfo (not the real SDK).
package cn.xxwan.sdkall.frame.eneity;

public class XXWanSDKPayInfo {
	public String serverId;
	public String callBackInfo;
	public int amount;

	public void setRoleId(String roleId) {
	}

	public void setRoleName(String roleName) {
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setFixed(boolean fixed) {
	}

	public void setCallbackURL(String url) {
	}
}

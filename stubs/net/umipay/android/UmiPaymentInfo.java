// Stand-in for the UmiPay SDK's UmiPaymentInfo (not the real SDK): what to pay for.
package net.umipay.android;

public class UmiPaymentInfo {
	String tradeno;
	int payMoney;

	public void setServiceType(int serviceType) {
	}

	public void setPayMoney(int payMoney) {
		this.payMoney = payMoney;
	}

	public void setDesc(String desc) {
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public void setRoleGrade(String roleGrade) {
	}

	public void setRoleId(String roleId) {
	}

	public void setRoleName(String roleName) {
	}

	public void setServerId(String serverId) {
	}

	public void setCustomInfo(String customInfo) {
	}
}

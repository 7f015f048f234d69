// Stand-in for the Xiaomi game centre SDK's MiBuyInfoOnline (not the real SDK).
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOnline {
	public String cpOrderId;
	public int miBi;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
	}

	public void setMiBi(int miBi) {
		this.miBi = miBi;
	}
}

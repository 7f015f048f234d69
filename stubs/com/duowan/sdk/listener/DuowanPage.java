// Stand-in for the Duowan SDK's DuowanPage (not the real SDK).
package com.duowan.sdk.listener;

public enum DuowanPage {
	LOGIN, PAY;

	public String getName() {
		return name();
	}
}

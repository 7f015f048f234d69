// Stand-in for the KT olleh in-app purchase SDK's item detail result (not the real SDK): the
// stand-in never sends one, so it holds nothing.
package com.kt.olleh.inapp.net;

public class ResDIDetail extends Response {
	public String getAppId() {
		return null;
	}

	public String getDiId() {
		return null;
	}

	public String getDiTitle() {
		return null;
	}

	public String getPrice() {
		return null;
	}
}

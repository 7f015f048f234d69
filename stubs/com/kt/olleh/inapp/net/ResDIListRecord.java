// Stand-in for the KT olleh in-app purchase SDK's item list record (not the real SDK): holds nothing.
package com.kt.olleh.inapp.net;

public class ResDIListRecord {
	public String getDiID() {
		return null;
	}

	public String getDiTitle() {
		return null;
	}
}

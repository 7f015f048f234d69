// Stand-in for the KT olleh in-app purchase SDK's bought item list result (not the real SDK): the
// stand-in never sends one; its list is empty.
package com.kt.olleh.inapp.net;

import java.util.Vector;

public class ResDIList extends Response {
	public Vector<ResDIListRecord> getRecord() {
		return new Vector<ResDIListRecord>();
	}
}

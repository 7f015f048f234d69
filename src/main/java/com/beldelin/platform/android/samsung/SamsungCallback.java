package com.beldelin.platform.android.samsung;

public interface SamsungCallback {
	/**
	 * itemList is JSON array text, for example as built by ItemListProcess.get12.
	 */
	public void onComplete(int statusCode, String itemList);
}

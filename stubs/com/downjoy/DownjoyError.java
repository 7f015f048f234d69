// Stand-in for the Downjoy SDK's DownjoyError (not the real SDK).
package com.downjoy;

public class DownjoyError {
	private final int code;
	private final String message;

	DownjoyError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getMErrorCode() {
		return code;
	}

	public String getMErrorMessage() {
		return message;
	}
}

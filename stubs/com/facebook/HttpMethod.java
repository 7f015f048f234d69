// Stand-in for the Facebook SDK 3's HttpMethod (not the real SDK).
package com.facebook;

public enum HttpMethod {
	GET
}

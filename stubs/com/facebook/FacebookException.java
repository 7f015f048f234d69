// Stand-in for the Facebook SDK 3's FacebookException (not the real SDK).
package com.facebook;

public class FacebookException extends RuntimeException {
}

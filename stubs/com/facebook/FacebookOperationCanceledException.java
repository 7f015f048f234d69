// Stand-in for the Facebook SDK 3's FacebookOperationCanceledException (not the real SDK): the
// error a login that the user backed out of reports.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}

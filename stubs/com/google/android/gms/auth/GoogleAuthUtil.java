// Stand-in for Google Play services' GoogleAuthUtil (not the real library): the token is
// standin.StandIn.token(), derived from the signed-in account.
package com.google.android.gms.auth;

import android.content.Context;

import standin.StandIn;

public class GoogleAuthUtil {
	public static String getToken(Context context, String accountName, String scope) {
		return StandIn.token();
	}
}

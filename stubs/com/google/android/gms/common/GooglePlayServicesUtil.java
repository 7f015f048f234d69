// Stand-in for Google Play services' GooglePlayServicesUtil (not the real library): the services are
// always available; c(Context, int) is the error text lookup, named as the project calls it.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static CharSequence c(Context context, int errorCode) {
		return null;
	}
}

// Stand-in for the 5Gwan SDK's ResultListener (not the real SDK); "onFailture" is the SDK's spelling.
package com.fivegwan.multisdk.api;

import android.os.Bundle;

public interface ResultListener {
	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}

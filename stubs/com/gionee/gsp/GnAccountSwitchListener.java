// Stand-in for the Gionee (Amigo) SDK's GnAccountSwitchListener (not the real SDK).
package com.gionee.gsp;

import android.content.Context;
import android.content.Intent;

public interface GnAccountSwitchListener {
	void callback(Context context, Intent intent);
}

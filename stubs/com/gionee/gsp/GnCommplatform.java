// Stand-in for the Gionee (Amigo) SDK's GnCommplatform (not the real SDK): sign-in answers at once as
// the run's account (pid StandIn.uid(), as StandIn.token()), or onCancel when none is named.
package com.gionee.gsp;

import android.app.Activity;
import android.content.Context;

import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;

import org.json.JSONObject;

import java.util.Map;

import standin.StandIn;

public class GnCommplatform {
	private static final GnCommplatform instance = new GnCommplatform();

	public static GnCommplatform getInstance(Context context) {
		return instance;
	}

	public void init(Activity activity, GnEType type, String apiKey, GnAccountSwitchListener listener) {
	}

	public void loginAccount(Activity activity, int requestCode, boolean first, IGnUiListener listener) throws GnException {
		if (StandIn.account() == null)
			listener.onCancel();
		else
			listener.onComplete(new JSONObject(Map.of("pid", StandIn.uid(), "tn", "", "as", StandIn.token())));
	}
}

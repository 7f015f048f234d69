// Stand-in for the vivo account SDK's LoginActivity (not the real SDK): signs in at once as the run's
// account (RESULT_OK with LoginResult {openid, authtoken}), or backs out (RESULT_CANCELED) when none
// is named.
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIn;

public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (StandIn.account() != null)
			setResult(RESULT_OK, new Intent().putExtra("LoginResult",
					"{\"openid\":\"" + StandIn.uid() + "\",\"authtoken\":\"" + StandIn.token() + "\"}"));
		else
			setResult(RESULT_CANCELED);
		finish();
	}
}

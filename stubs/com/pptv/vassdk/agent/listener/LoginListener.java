// Stand-in for the PPTV SDK's LoginListener (not the real SDK).
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.LoginResult;

public interface LoginListener {
	void onLoginSuccess(LoginResult result);

	void onLoginCancel();
}

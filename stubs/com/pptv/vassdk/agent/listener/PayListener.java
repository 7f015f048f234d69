// Stand-in for the PPTV SDK's PayListener (not the real SDK).
package com.pptv.vassdk.agent.listener;

import com.pptv.vassdk.agent.model.PayResult;

public interface PayListener {
	void onPaySuccess(PayResult result);

	void onPayFail(PayResult result);

	void onPayFinish();
}

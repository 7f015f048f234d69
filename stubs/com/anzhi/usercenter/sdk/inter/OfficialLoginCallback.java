// Stand-in for the Anzhi user-center SDK's OfficialLoginCallback (not the real SDK): the game's own login.
package com.anzhi.usercenter.sdk.inter;

public interface OfficialLoginCallback {
	String login(String loginName, String loginPassword);

	void onOfficialLoginResult(String result);
}

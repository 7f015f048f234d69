// Stand-in for the Lewan SDK's LoginView (not the real SDK): holds the sign-in listener type.
package com.lewanduo.sdk.view.main;

public class LoginView {
	public interface LoginStateInfo {
		void onLoginSuccess(String userInfo);
	}
}

// Stand-in for the AppChina account SDK's CallBackListener (not the real SDK).
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

public interface CallBackListener {
	void onLoginSuccess(Activity loginActivity, Account account);

	void onError(Activity loginActivity, ErrorMsg e);

	void onLoginError(Activity loginActivity, LoginErrorMsg e);
}

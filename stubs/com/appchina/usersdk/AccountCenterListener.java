// Stand-in for the AppChina account SDK's AccountCenterListener (not the real SDK).
package com.appchina.usersdk;

public interface AccountCenterListener {
	void onLogout();
}

// Stand-in for the Lewan SDK's ILewanPayCallBack (not the real SDK): the pay result.
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
	void onPaySuccess(TreeMap<String, String> result);

	void onPayFail(TreeMap<String, String> result);

	void onSubmint(TreeMap<String, String> result);
}

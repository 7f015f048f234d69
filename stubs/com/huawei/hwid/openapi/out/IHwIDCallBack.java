// Stand-in for the Huawei account SDK's IHwIDCallBack (not the real SDK).
package com.huawei.hwid.openapi.out;

import java.util.HashMap;

public interface IHwIDCallBack {
	void onUserInfo(HashMap info);
}

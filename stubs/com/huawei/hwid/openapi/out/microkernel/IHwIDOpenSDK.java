// Stand-in for the Huawei account SDK's IHwIDOpenSDK (not the real SDK); the spellings are the SDK's.
package com.huawei.hwid.openapi.out.microkernel;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

public interface IHwIDOpenSDK {
	void setLoginProxy(Activity activity, String appId, IHwIDCallBack callback, Bundle bundle);

	void login(Bundle bundle);

	void releaseResouce();
}

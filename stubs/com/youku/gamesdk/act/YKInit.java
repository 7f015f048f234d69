// Stand-in for the Youku game SDK's YKInit (not the real SDK): init succeeds.
package com.youku.gamesdk.act;

import android.app.Activity;

import com.youku.gamesdk.data.Bean;

public class YKInit {
	public YKInit(Activity activity) {
	}

	public void init(YKCallBack callBack) {
		callBack.onSuccess(new Bean());
	}
}

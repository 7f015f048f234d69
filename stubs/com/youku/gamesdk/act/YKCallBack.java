// Stand-in for the Youku game SDK's YKCallBack (not the real SDK).
package com.youku.gamesdk.act;

import com.youku.gamesdk.data.Bean;

public interface YKCallBack {
	void onSuccess(Bean bean);

	void onFailed(String message);
}

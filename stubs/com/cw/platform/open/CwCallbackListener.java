// Stand-in for the Ewan ("cw") SDK's CwCallbackListener (not the real SDK).
package com.cw.platform.open;

public interface CwCallbackListener {
	void callback(int code);
}

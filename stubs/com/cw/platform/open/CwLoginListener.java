// Stand-in for the Ewan ("cw") SDK's CwLoginListener (not the real SDK).
package com.cw.platform.open;

public interface CwLoginListener {
	void callback(CwLogin login);
}

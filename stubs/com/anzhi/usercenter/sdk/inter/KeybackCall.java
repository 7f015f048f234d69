// Stand-in for the Anzhi user-center SDK's KeybackCall (not the real SDK): the user backed out of a page.
package com.anzhi.usercenter.sdk.inter;

public interface KeybackCall {
	void KeybackCall(String page);
}

// Stand-in for the PPTV SDK's CfgUtil (not the real SDK).
package com.pptv.vassdk.agent.utils;

public class CfgUtil {
	public static void setCurrencyName(String name) {
	}
}

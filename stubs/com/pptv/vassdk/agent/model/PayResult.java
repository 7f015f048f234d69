// Stand-in for the PPTV SDK's PayResult (not the real SDK).
package com.pptv.vassdk.agent.model;

public class PayResult {
}

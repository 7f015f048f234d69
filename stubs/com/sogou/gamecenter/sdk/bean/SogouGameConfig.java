// Stand-in for the Sogou game SDK's SogouGameConfig (not the real SDK): what prepare needs.
package com.sogou.gamecenter.sdk.bean;

public class SogouGameConfig {
	public boolean devMode;
	public int gid;
	public String appKey;
	public String gameName;
}

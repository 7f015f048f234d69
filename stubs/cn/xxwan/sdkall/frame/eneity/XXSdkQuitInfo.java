// Stand-in for the XXwan SDK's XXSdkQuitInfo (not the real SDK): which = 2 to quit, 1 to stay.
package cn.xxwan.sdkall.frame.eneity;

public class XXSdkQuitInfo {
	public int which;
}

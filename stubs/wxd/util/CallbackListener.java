// Stand-in for the qitian (wxd) SDK's CallbackListener (not the real SDK): the game overrides these.
package wxd.util;

public class CallbackListener {
	public void loginReback(String appId, String token, String uid) {
	}

	public void loginBackKey(boolean dialog) {
	}

	public void payBackKey(boolean dialog) {
	}
}

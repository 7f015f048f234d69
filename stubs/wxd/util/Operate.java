// Stand-in for the qitian (wxd) SDK's Operate (not the real SDK): startMain signs in at once as
// standin.StandIn.account() (loginReback with StandIn.token() and StandIn.uid()), or backs out
// (loginBackKey) with no account named; payMoney logs its call and backs out unpaid (payBackKey) unless
// StandIn.paid, then OperateGame.payFinish.
package wxd.util;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;

public class Operate {
	private static OperateGame operateGame;
	private static CallbackListener listener;

	public static void setOperateGame(OperateGame game) {
		operateGame = game;
	}

	public static void startMain(Activity activity, CallbackListener callbackListener) {
		listener = callbackListener;
		if (StandIn.account() == null)
			listener.loginBackKey(false);
		else
			listener.loginReback("10001", StandIn.token(), StandIn.uid());
	}

	public static void payMoney(Activity activity, int serverId, String orderInfo, int yuan) {
		Log.i("Operate", "payMoney " + serverId + " " + orderInfo + " " + yuan);
		if (StandIn.paid)
			operateGame.payFinish("success");
		else
			listener.payBackKey(false);
	}
}

// Stand-in for the TW360 SDK's GameClient (not the real SDK): sign-in answers at once as the run's
// account, or fails (false) when none is named; payment answers false unless StandIn.paid.
package tw.tw360.sdk;

import android.app.Activity;
import android.util.Log;

import standin.StandIn;
import tw.tw360.sdk.common.LoginCallback;
import tw.tw360.sdk.common.PurchaseCallback;
import tw.tw360.sdk.entities.TW360Purchase;
import tw.tw360.sdk.entities.TW360User;

public class GameClient {
	public static void init(Activity activity) {
	}

	public static void login(Activity activity, LoginCallback callback) {
		callback.onLoginCallback(StandIn.account() != null, StandIn.account() != null ? new TW360User() : null);
	}

	public static void logout() {
	}

	public static void payment(Activity activity, int amount, String productName, String orderId, String callbackUrl,
			PurchaseCallback callback) {
		Log.i("GameClient", "payment " + orderId + " " + amount);
		callback.onPurchaseCallback(StandIn.paid, new TW360Purchase());
	}
}

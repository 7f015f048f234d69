// Stand-in for the TW360 SDK's TW360User (not the real SDK): the run's account.
package tw.tw360.sdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

public class TW360User {
	public JSONObject getAllUserInfo() {
		try {
			return new JSONObject().put("username", StandIn.account()).put("token", StandIn.token())
					.put("timestamp", 1).put("loginValidHash", StandIn.uid());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}

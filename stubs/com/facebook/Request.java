// Stand-in for the Facebook SDK 3's Request (not the real SDK): no query leaves the machine; the
// callback at once gets a Response for the signed-in account, who has no friends here.
package com.facebook;

import android.os.Bundle;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public void executeAsync() {
		callback.onCompleted(new Response());
	}
}

// Stand-in for the Facebook SDK 3's Session (not the real SDK): opening signs in at once as
// standin.StandIn.account() with token StandIn.token(); with no account named the user backs out,
// so the open ends CLOSED_LOGIN_FAILED with a FacebookOperationCanceledException. Each state
// change is reported to the session's callbacks. When a test's own call set loginScreen, an open
// waits in OPENING, as behind the SDK's login screen, until onActivityResult; opening a session
// with such a pending request throws, as the SDK does.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(String... permissions) {
			return this;
		}
	}

	private static Session active;
	/** Set only by a test's own call: opens wait in OPENING for onActivityResult. */
	public static boolean loginScreen = false;
	private boolean pending;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private String token;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return active;
	}

	public static void setActiveSession(Session session) {
		active = session;
	}

	public static Session restoreSession(Context context, Object cache, StatusCallback callback, Bundle bundle) {
		// Always null in this stub, so nothing is restored; the Facebook SDK rebuilds a session
		// saved in the bundle.
		return null;
	}

	/**
	 * Stores nothing here, unlike the Facebook SDK, which saves the session's state in the bundle.
	 */
	public static void saveSession(Session session, Bundle bundle) {
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions,
			StatusCallback callback) {
		active = new Session(activity);
		active.openForRead(new OpenRequest(activity).setCallback(callback));
		return active;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public String getAccessToken() {
		return token;
	}

	public void openForRead(OpenRequest request) {
		if (pending)
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that has a pending request.");
		addCallback(request.callback);
		if (loginScreen) {
			pending = true;
			setState(SessionState.OPENING, null);
		} else
			open();
	}

	private void open() {
		if (StandIn.account() == null) {
			setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException());
		} else {
			token = StandIn.token();
			setState(SessionState.OPENED, null);
		}
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (!pending)
			return false;
		pending = false;
		open();
		return true;
	}

	public void closeAndClearTokenInformation() {
		token = null;
		setState(SessionState.CLOSED, null);
	}

	private void setState(SessionState state, Exception exception) {
		this.state = state;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
			callback.call(this, state, exception);
	}
}

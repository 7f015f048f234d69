// Stand-in for Google Play services' PlusClient (not the real library): connect() connects at once as
// standin.StandIn.account(); with no account named it fails with a sign-in-required ConnectionResult.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import standin.StandIn;

public class PlusClient {
	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder setScopes(String... scopes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(callbacks, failedListener);
		}
	}

	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private boolean connected;

	PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (StandIn.account() == null) {
			// 4: sign-in required
			failedListener.onConnectionFailed(new ConnectionResult(4));
		} else {
			connected = true;
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public String getAccountName() {
		return StandIn.account();
	}

	/**
	 * Does nothing here, unlike Play services, which clears the account chosen for sign-in.
	 */
	public void clearDefaultAccount() {
	}

	public void revokeAccessAndDisconnect(OnAccessRevokedListener listener) {
		connected = false;
		listener.onAccessRevoked(new ConnectionResult(ConnectionResult.SUCCESS));
	}
}

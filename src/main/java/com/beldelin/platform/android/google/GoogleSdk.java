/*
 * Runs Google sign-in as a transparent activity that connects a PlusClient, gets an OAuth token
 * for the account and forwards it to Beldelin.thirdPartyLogin. The static login checks Play
 * services, stores the listener in a static field and starts this activity. onCreate builds and
 * connects a fresh client, and the connection callbacks finish the activity and report to that
 * listener. The client and listener are static, which lets getPlusClient and logout reach the
 * client from outside the activity. connectionResult records whether one resolution attempt has
 * already been made.
 */
package com.beldelin.platform.android.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

public class GoogleSdk extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener{

	
	public static PlusClient getPlusClient() {
		return plusClient;
	}
	
	/**
	 * Set by login before the activity starts; each path that ends the login calls it, so it must
	 * be set before onCreate runs.
	 */
	static Beldelin.LoginListener loginListener;
	static PlusClient plusClient;
	/**
	 * Null means no resolution has been tried yet; a second failure while it is set ends the login
	 * as cancelled.
	 */
	ConnectionResult connectionResult;
	/**
	 * Set to this in onCreate and used as the Context for the token request and thirdPartyLogin.
	 */
	private Activity context;
	
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		BeldelinUtil.logd(GoogleSdk.class.getName(), "onActivityResult:requestCode:" + requestCode + "|responseCode:" + responseCode);
		// Only the request code passed to startResolutionForResult triggers a reconnect, whatever
		// the response code. If the resolution did not help, the next failure finds
		// connectionResult still set and takes the cancel branch.
		if (requestCode == 9000) {
			plusClient.connect();
		}
	}

	public static boolean isGooglePlayServicesAvailable(Context context) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	public static void login(Context context, Beldelin.LoginListener listener) {
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// Any non-zero availability status is reported as its negation, e.g. status 2 becomes code
		// -2, with the library's error text or a fallback message.
		if(errorCode > 0) {
			CharSequence error = GooglePlayServicesUtil.c(context, errorCode);
			listener.onComplete(-errorCode, (TextUtils.isEmpty(error) ? "Google play services not available.":error).toString(), null);
			return;
		} else {
			// Stored before the activity starts, because its callbacks read this static field.
			loginListener = listener;
			//0播放服务可用,开始连接PlusClient
			context.startActivity(new Intent(context, GoogleSdk.class));
		}
	}
	
	public static void logout() {
		// Skipped when there is no client or it is not connected, so a second logout call does
		// nothing.
		if (plusClient != null && plusClient.isConnected()) {
			plusClient.clearDefaultAccount();
			plusClient.disconnect();
		}
	}
	

	//PlusClient.ConnectionCallbacks
	public void onConnected(Bundle connectionHint) {
		BeldelinUtil.logd(GoogleSdk.class.getName(), "PlusClient onConnected");
		// The token fetch runs on a new thread because GoogleAuthUtil.getToken blocks; finish()
		// and the listener are then called from this thread or from SDK callbacks.
		new Thread() {
			@Override
			public void run() {
				try {
					String uid = plusClient.getAccountName();
					String token = GoogleAuthUtil.getToken(context, uid, "oauth2:https://www.googleapis.com/auth/plus.login profile https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/games");
					
					List<String> params = new ArrayList<String>();
					params.add("token\":\"" + token);
					params.add("uid\":\"" + uid);
					String postData = BeldelinUtil.listToJson(params);
					Beldelin.thirdPartyLogin(context, postData, "google", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
						@Override
						public void onComplete(int state, String msg, BeldelinEntity entity) {
							// A rejected server login clears the default account and disconnects,
							// so the account is not reused on the next connect.
							if (state != 0) {
								plusClient.clearDefaultAccount();
								plusClient.disconnect();
							}
							connectionResult = null;
							finish();
							loginListener.onComplete(state, msg, entity);
						}
					});
				} catch (final Exception e) {
					// Any failure while getting the token or logging in revokes access; the
					// listener gets -6 with the exception message once revocation completes.
					plusClient.revokeAccessAndDisconnect(new PlusClient.OnAccessRevokedListener() {
						public void onAccessRevoked(ConnectionResult status) {
							if (status.isSuccess()) {
								plusClient.disconnect();
							}
							connectionResult = null;
							finish();
							loginListener.onComplete(-6, "login faild[" + e.getMessage() + "]", null);
						}
					});
				}
			}
		}.start();
	}

	public void onDisconnected() {
		BeldelinUtil.logd(GoogleSdk.class.getName(), "onDisconnected");
		// Ends the login with -100 and closes the activity.
		connectionResult = null;
		finish();
		loginListener.onComplete(-100, "Disconnected", null);
	}

	//PlusClient.OnConnectionFailedListener
	public void onConnectionFailed(ConnectionResult result) {
		BeldelinUtil.logd(GoogleSdk.class.getName(), "PlusClient onConnectionFailed:" + result);
		// The first failure tries the SDK resolution with request code 9000, which
		// onActivityResult turns into a reconnect; if the intent cannot be sent, it reconnects
		// directly.
		if(connectionResult == null) {
			connectionResult = result;
			try {
				connectionResult.startResolutionForResult(this, 9000);
			} catch (IntentSender.SendIntentException e) {
				//重新连接
				plusClient.connect();
			}
		} else {
			// A second failure in the same attempt ends the login as cancelled with -101.
			connectionResult = null;
			finish();
			loginListener.onComplete(-101, "Cancelled", null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// No title, a transparent background and a lone ProgressBar make the activity appear as a
		// spinner over the caller.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new ProgressBar(this));
		
		connectionResult = null;
		// Any client left from an earlier login is disconnected before the static field is
		// replaced.
		if (plusClient != null) {
			plusClient.disconnect();
		}
		// These scopes match the scope string that onConnected passes to getToken.
		plusClient = new PlusClient.Builder(context, this, this).setScopes("https://www.googleapis.com/auth/plus.login", "profile", "https://www.googleapis.com/auth/userinfo.email", "https://www.googleapis.com/auth/games").build();
		//开始连接PlusClient
		plusClient.connect();
	}

}

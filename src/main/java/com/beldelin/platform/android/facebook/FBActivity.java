/*
 * An invisible activity, showing only a progress spinner, that opens a Facebook session and then
 * runs one action named by the "act" intent extra. The actions are a token login against Beldelin,
 * a feed or requests web dialog, or an FQL friend query. doAction runs once from onCreate and
 * again from the session status callback each time the state moves on, so it either starts a login
 * or, once the session is open, performs the action. Login and dialog outcomes are kept in
 * resultCode, resultMessage and loginEntity, which onDestroy hands to static listeners on Beldelin
 * when the activity is finishing. Friend queries report to their own listeners directly from the
 * request callback.
 */
package com.beldelin.platform.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.widget.WebDialog;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FBActivity extends Activity {

	/**
	 * The web dialog currently on screen, kept so closeDialog can dismiss it before another opens
	 * and when the activity is destroyed.
	 */
	private WebDialog dialog;
	/**
	 * One shared instance, so the same object can be added in onStart and removed in onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	
	// Set when a dialog error closed the session; the activity is then not finished by the dialog callback
	int errorCount = 0; 
	
	/**
	 * Stays -1 (failure) unless a path sets it: 0 on dialog success, or the errorCode the login
	 * listener returns.
	 */
	int resultCode = -1;
	String resultMessage = "Fail";
	/**
	 * Filled by the login listener and passed to the login listener on Beldelin from onDestroy.
	 */
	BeldelinEntity loginEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new ProgressBar(this));
		
		// Makes the SDK's log output include access tokens.
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		// An active session that already exists is reused untouched; only without one is it
		// restored from saved state or created fresh, then made active.
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(this);
			}
			Session.setActiveSession(session);
			// A token loaded from the cache lets the session open without showing any login
			// screen.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			}
		}
		// Runs even while the session is still opening; doAction then waits, and the status
		// callback calls it again once the state changes.
		doAction();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Callbacks are attached only while the activity is started, so state changes after onStop
		// do not reach this activity.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login activity's result to the session; without it a login started by
		// openForRead or openActiveSession would stay in the opening state.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate restore this session through Session.restoreSession after the activity is
		// recreated.
		Session.saveSession(Session.getActiveSession(), outState);
	}
	
	/**
	 * Reacts to session state changes: failures and closes end the activity, and every other state
	 * except OPENING reruns doAction.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		private FBActivity activity = FBActivity.this;
		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			BeldelinUtil.logd("com.beldelin.platform.android.facebook.FBActivity", "SessionStatusCallback:"+state);
			// The cached token is cleared after a failed login, so the next attempt does not reuse
			// it.
			if (SessionState.CLOSED_LOGIN_FAILED.equals(state)) {
				BeldelinToastUtil.showMessage(activity, "Login failed");
				if (session != null) {
					session.closeAndClearTokenInformation();
				}
				activity.finish();
			} else if (SessionState.CLOSED.equals(state)) {
				// This also ends the activity after a dialog error closes the session, which is
				// why the dialog callback does not finish it in that case.
				activity.finish();
			} else if(SessionState.OPENING.equals(state)) {
				// wait until the session has finished opening
			} else {
				// Opened and token-updated states both land here, so doAction can run several
				// times for one session; loginInProgress keeps the login from being sent twice.
				doAction();
			}
		}
	}
	
	/**
	 * Starts a login when the session is not open; when it is open, dispatches on the "act" extra.
	 */
	private void doAction() {
		Session session = Session.getActiveSession();
		if (!session.isOpened()) {
			// Logged-out user experience
			if (SessionState.OPENING.equals(session.getState())) {
				// a login already pending; its result moves the session on
			} else if (!session.isOpened() && !session.isClosed()) {
				// A session that is neither open nor closed, such as a newly created one, is
				// opened in place, asking for the user_friends permission.
				session.openForRead(new Session.OpenRequest(this).setPermissions(
						new String[] { "user_friends" }).setCallback(
						statusCallback));
			} else {
				// A closed session cannot be reopened, so openActiveSession builds a new active
				// session and may show the login screen (true).
				List<String> permissionList = new ArrayList<String>();
				permissionList.add("user_friends");
				Session.openActiveSession(this, true, permissionList, statusCallback);
			}

		} else {
			// Logged-in user experience
			final String action = getIntent().getStringExtra("act");
			if ("login".equals(action)) {
				//send login request
				if(!loginInProgress){
					// Set before the asynchronous call and cleared in its listener; a second
					// doAction in between does nothing.
					loginInProgress = true;
					String token = session.getAccessToken()+"";
					if(token!=null&&!"".equals(token)){
						// The listener stores the outcome and finishes; onDestroy then reports a
						// failed login.
						Beldelin.facebookTokenLogin(this, token, new Beldelin.LoginListener() {
							@Override
							public void onComplete(int errorCode, String errorMessage, BeldelinEntity beldelinEntity) {
								resultCode = errorCode;
								resultMessage = errorMessage;
								loginEntity = beldelinEntity;
								loginInProgress = false;
								finish();
							}
						});
					}else{
						loginInProgress = false;
						finish();
					}
				}
			} else if ("feed".equals(action)) {
				/////openfeed
				closeDialog();
				// All intent extras, including "act", are passed as the dialog's parameters.
				Bundle params = getIntent().getExtras();
				WebDialog.FeedDialogBuilder feed = new WebDialog.FeedDialogBuilder(this,Session.getActiveSession(), params);
				WebDialog feedDialog = feed.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// Reset on each completion, so only the branch that closes the session
						// leaves it at 1.
						errorCount = 0;
						if (error == null) {
							// When the story is posted, echo the success
							// and the post Id.
							final String postId = values.getString("post_id");
							// A post_id means the story was published; a result without one is
							// treated as a cancel and leaves the failure result in place.
							if (postId != null) {
								resultCode = 0;
								resultMessage = "Publish success.postId:"+postId;
								Toast.makeText(FBActivity.this, "Publish success", Toast.LENGTH_SHORT).show();
							} else {
								// User clicked the Cancel button
								Toast.makeText(FBActivity.this.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							Toast.makeText(FBActivity.this.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
						} else {
							//network error
							Session session = Session.getActiveSession();
							// The session is cleared only if still open; errorCount is raised only
							// then, so the finish below is skipped only when a close was issued.
							if (session != null && !session.isClosed()) {
								session.closeAndClearTokenInformation();
								errorCount++;
							}
							// Generic, ex: network error
							Toast.makeText(FBActivity.this.getApplicationContext(), "Error posting story",
									Toast.LENGTH_SHORT).show();
						}
						// With errorCount 1 the activity is ended by the CLOSED state reaching the
						// status callback rather than here.
						if(errorCount!=1)finish();
					}
				}).build();
				dialog = feedDialog;
				feedDialog.show();
			} else if ("request".equals(action)) {
				////////openrequest
				closeDialog();
				Bundle params = getIntent().getExtras();
				WebDialog.RequestsDialogBuilder requests = new WebDialog.RequestsDialogBuilder(this,Session.getActiveSession(), params);
				WebDialog requestDialog = requests.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						errorCount = 0;
						if (error != null) {
							// Cancellation is recognised either by the exception type or by the
							// error text; other errors close the session as in the feed dialog.
							if (error instanceof FacebookOperationCanceledException || error.toString().contains("4201")) {
								Toast.makeText(FBActivity.this.getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
							} else {
								Session session = Session.getActiveSession();
								if (session != null && !session.isClosed()) {
									session.closeAndClearTokenInformation();
									errorCount++;
								}
								Toast.makeText(FBActivity.this.getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
							}
						} else {
							// With no error and null values, nothing is recorded and the activity
							// just finishes with the failure result.
							if (values != null) {
								final String requestId = values.getString("request");
								if (requestId != null) {
									resultCode = 0;
									resultMessage = "Request sent.requestId:"+requestId;
									Toast.makeText(FBActivity.this.getApplicationContext(), "Request sent" + requestId, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(FBActivity.this.getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
								}
							}
						}
						if(errorCount!=1)finish();
					}
				}).build();
				dialog = requestDialog;
				requestDialog.show();
			}else if("share".equals(action)){
			} else if ("getAppFriends".equals(action)){
				if (session != null && !session.isClosed()) {
					Bundle params = getIntent().getExtras();
					// Selects the user's friends, filtered by is_app_user = 1 when "isAppUser" is
					// true and 0 when it is false or absent.
					String querystr = "SELECT uid, name, pic_square FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = ";
					if (params.containsKey("isAppUser") && params.getBoolean("isAppUser")) {
						querystr = querystr + "1";
					} else {
						querystr = querystr + "0";
					}
					// The limit clause is added only when both keys exist, limit > 0 and offset >=
					// 0; FQL takes offset first, so offset 20 and limit 10 give " limit 20, 10".
					if (!params.containsKey("limit") || !params.containsKey("offset") || params.getInt("limit") <= 0
							|| params.getInt("offset") < 0) {
					} else {
						querystr = querystr + " limit " + params.getInt("offset") + ", " + params.getInt("limit");
					}		
					// The query is stored in the same Bundle as the other extras and sent as the q
					// parameter of the /fql GET request.
					params.putString("q", querystr);			
					Request request = new Request(session, "/fql", params,
							HttpMethod.GET, new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									// A response arriving after the activity has started finishing
									// is dropped, and the listener is not called.
									if (FBActivity.this.isFinishing()) {
										return;
									}
									// The activity is finished before the listener is told, so the
									// listener runs while the activity is closing.
									finish();
									if (Beldelin.FACEBOOK_GET_APP_FRIENDS_LISTENER != null) {
										// Outcomes are mapped onto listener methods: a null
										// response to onIOException, an API error to
										// onMalformedURLException with the error text, JSON data
										// to onComplete as a string, and a response without data
										// to onFileNotFoundException.
										if (response == null) {
											Beldelin.FACEBOOK_GET_APP_FRIENDS_LISTENER
													.onIOException(new IOException(
															"Request error,response is null"));
										} else {
											if (response.getError() != null) {
												Beldelin.FACEBOOK_GET_APP_FRIENDS_LISTENER
														.onMalformedURLException(new MalformedURLException(
																"" + response.getError()));
											} else if (response
													.getGraphObject() != null
													&& response.getGraphObject()
															.getInnerJSONObject() != null) {
												Beldelin.FACEBOOK_GET_APP_FRIENDS_LISTENER
														.onComplete(response.getGraphObject()
																.getInnerJSONObject().toString());
											} else {
												Beldelin.FACEBOOK_GET_APP_FRIENDS_LISTENER
														.onFileNotFoundException(new FileNotFoundException(
																"response data is null"));
											}
										}
									}
								}
							});
					request.executeAsync();
				}
			} else if ("getFriends".equals(action)){
				if (session != null && !session.isClosed()) {
					Bundle params = getIntent().getExtras();
					// Same query and reporting as getAppFriends, but with no app-user filter and a
					// different listener.
					String querystr = "SELECT uid, name, pic_square FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";
					if (!params.containsKey("limit") || !params.containsKey("offset") || params.getInt("limit") <= 0
							|| params.getInt("offset") < 0) {
					} else {
						querystr = querystr + " limit " + params.getInt("offset") + ", " + params.getInt("limit");
					}		
					params.putString("q", querystr);			
					Request request = new Request(session, "/fql", params,
							HttpMethod.GET, new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									if (FBActivity.this.isFinishing()) {
										return;
									}
									finish();
									if (Beldelin.FACEBOOK_GET_FRIENDS_LISTENER != null) {
										if (response == null) {
											Beldelin.FACEBOOK_GET_FRIENDS_LISTENER
													.onIOException(new IOException(
															"Request error,response is null"));
										} else {
											if (response.getError() != null) {
												Beldelin.FACEBOOK_GET_FRIENDS_LISTENER
														.onMalformedURLException(new MalformedURLException(
																"" + response.getError()));
											} else if (response
													.getGraphObject() != null
													&& response.getGraphObject()
															.getInnerJSONObject() != null) {
												Beldelin.FACEBOOK_GET_FRIENDS_LISTENER
														.onComplete(response.getGraphObject()
																.getInnerJSONObject().toString());
											} else {
												Beldelin.FACEBOOK_GET_FRIENDS_LISTENER
														.onFileNotFoundException(new FileNotFoundException(
																"response data is null"));
											}
										}
									}
								}
							});
					request.executeAsync();
				}
			}else if("getFriendsByNamePrefix".equals(action)){
				if (session != null && !session.isClosed()) {
					Bundle params = getIntent().getExtras();
					String querystr = "SELECT uid, name, pic_square FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";
					// An empty or missing prefix adds no name filter; otherwise "Jo" becomes "jo"
					// and matches names whose lowercase form contains it at position 0, such as
					// "John".
					if (!params.containsKey("namePrefix") || params.getString("namePrefix").equals("")) {
					} else {
						// escape the prefix so it cannot break out of the quoted FQL string
						String namePrefix = params.getString("namePrefix").toLowerCase(Locale.ROOT).replace("\\", "\\\\").replace("\"", "\\\"");
						// Matches names whose lowercase form starts with the lowercased prefix.
						querystr = querystr + " and strpos(lower(name),\""+namePrefix+"\") = 0";
					}							
					// Same paging rule as the other friend queries, applied after the name filter.
					if (!params.containsKey("limit") || !params.containsKey("offset") || params.getInt("limit") <= 0
							|| params.getInt("offset") < 0) {
					} else {
						querystr = querystr + " limit " + params.getInt("offset") + ", " + params.getInt("limit");
					}	
					params.putString("q", querystr);			
					Request request = new Request(session, "/fql", params, HttpMethod.GET,
							new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									if (FBActivity.this.isFinishing()) {
										return;
									}
									finish();
									if (Beldelin.FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER != null) {
										if (response == null) {
											Beldelin.FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER
													.onIOException(new IOException(
															"Request error,response is null"));
										} else {
											if (response.getError() != null) {
												Beldelin.FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER
														.onMalformedURLException(new MalformedURLException(
																"" + response.getError()));
											} else if (response.getGraphObject() != null
													&& response.getGraphObject()
															.getInnerJSONObject() != null) {
												Beldelin.FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER
														.onComplete(response.getGraphObject()
																.getInnerJSONObject().toString());
											} else {
												Beldelin.FACEBOOK_GET_FRIENDS_BY_NAME_PREFIX_LISTENER
														.onFileNotFoundException(new FileNotFoundException(
																"response data is null"));
											}
										}
									}
								}
							});
					request.executeAsync();
				}
			}
		}
	}
	
	/**
	 * Set while a token login request is pending; read and written only by doAction and its login
	 * listener.
	 */
	private boolean loginInProgress = false;
	
	/**
	 * Any exception from dismiss is ignored; in that case the field keeps its old value.
	 */
	private void closeDialog(){
		try {
			if(dialog!=null){
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onDestroy() {
		// Feed and request results are reported on destroy, whatever ended the activity, but not
		// when it is only recreated (e.g. rotated) and the new one goes on; resultCode stays -1 and
		// resultMessage "Fail" unless the dialog set success.
		final String action = getIntent().getStringExtra("act");
		// Only a failed login (resultCode other than 0) is reported from here, likewise not on a
		// recreation; the session is cleared first so the next attempt starts logged out. A
		// successful login is not reported through this listener.
		if ("login".equals(action)&&isFinishing()&&Beldelin.BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER!=null&&resultCode!=0) {
			// Whatever message the login listener returned is replaced with this fixed text.
			resultMessage = "Facebook Login fail";
			Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
			// loginEntity is whatever the login listener stored, or null if no login reply
			// arrived.
			Beldelin.BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(resultCode, resultMessage, loginEntity);
			
		}else if ("feed".equals(action)&&isFinishing()&&Beldelin.BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER!=null) {
			// Reports 0 with the post id if the story was published, otherwise -1 with "Fail".
			Beldelin.BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER.onComplete(resultCode, resultMessage);
		}else if ("request".equals(action)&&isFinishing()&&Beldelin.BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER!=null) {
			Beldelin.BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER.onComplete(resultCode, resultMessage);
		}
		
		// The dialog is dismissed before super.onDestroy so its window does not outlive the
		// activity.
		closeDialog();
		super.onDestroy();
	}
	
	/**
	 * Closes the process-wide active session and clears its cached token; a session that is
	 * missing or already closed is left alone.
	 */
	public static void logout(){
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}
}

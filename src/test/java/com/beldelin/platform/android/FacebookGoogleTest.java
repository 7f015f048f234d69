package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.beldelin.jdsj2.qitian3.UnityHost;
import com.beldelin.platform.android.facebook.FBActivity;
import com.beldelin.platform.android.google.GoogleSdk;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.StandIn;

/** Facebook (FBActivity) and Google+ (GoogleSdk) from the login page and the SDK calls. */
@RunWith(RobolectricTestRunner.class)
public class FacebookGoogleTest {
	/**
	 * Callback results in arrival order; the tests read them by index.
	 */
	private final List<String> heard = new ArrayList<String>();
	private BeldeLinLoginDialog page;

	/** Default channel with a Facebook app id; Login opens the login page, whose js2java is returned. */
	private BeldeLinLoginDialog.JavaScriptInterface loginPage(String account) throws Exception {
		// With an empty account the Facebook and Google logins below end in failure; "alice" lets
		// them succeed.
		System.setProperty("account", account);
		UnityHost.start("Beldelin.channel=,com.facebook.sdk.ApplicationId=fb42");
		UnityHost.command("Login");
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof BeldeLinLoginDialog)
				page = (BeldeLinLoginDialog) d;
		// With the default channel and a Facebook app id set, the page URL must offer both
		// Facebook and Google+.
		assertTrue(page.mUrl, page.mUrl.contains("&fbapp=true&googleplus=true"));
		return page.new JavaScriptInterface();
	}

	/** What a test's own call set in the Facebook stand-ins, and the session it left, go. */
	@After
	public void resetFacebook() {
		// This static state outlives a test in the same JVM, so it is cleared after each one.
		Session.loginScreen = false;
		Session.setActiveSession(null);
		Request.friends.clear();
	}

	/** Runs the activity the last call started, as Android would. */
	private static ActivityController<? extends Activity> launch() throws Exception {
		UnityHost.settle();
		Intent intent = shadowOf(UnityHost.activity).getNextStartedActivity();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		UnityHost.settle();
		return c;
	}

	private static String loaded(BeldeLinLoginDialog page) {
		return shadowOf(page.mWebView).getLastLoadedUrl();
	}

	private Beldelin.RequestListener friends(final String name) {
		return new Beldelin.RequestListener() {
			public void onComplete(String response) {
				heard.add(name + " " + response);
			}

			public void onIOException(IOException e) {
			}

			public void onFileNotFoundException(FileNotFoundException e) {
			}

			public void onMalformedURLException(MalformedURLException e) {
			}
		};
	}

	@Test
	public void facebookLoginFeedRequestFriendsLogout() throws Exception {
		BeldeLinLoginDialog.JavaScriptInterface js = loginPage("alice");
		js.fbappLogin();
		// Destroying the activity ends the flow; the access token must have reached the server and
		// the page reloads with &sso= and the token appended.
		launch().destroy();
		UnityHost.settle();
		assertTrue(PlatformServer.requests.toString(), PlatformServer.requests.toString().contains("access_token=" + StandIn.token()));
		assertEquals(page.mUrl + "&sso=" + Beldelin.BELDELIN_USER_ENTITY.getKLSSO(), loaded(page));

		Beldelin.facebookPublishFeed(UnityHost.activity, "n", "c", "d", "l", "p", (code, msg) -> heard.add(code + " " + msg));
		launch().destroy();
		Beldelin.facebookSendRequest(UnityHost.activity, "hi", (code, msg) -> heard.add(code + " " + msg));
		launch().destroy();
		// Post and request ids both begin with the user id and an underscore.
		assertTrue(heard.toString(), heard.get(0).startsWith("0 Publish success.postId:" + StandIn.uid() + "_"));
		assertTrue(heard.toString(), heard.get(1).startsWith("0 Request sent.requestId:" + StandIn.uid() + "_"));

		heard.clear();
		Beldelin.facebookGetAppFriends(UnityHost.activity, friends("app"), 10, 20, true);
		launch();
		Beldelin.facebookGetFriends(UnityHost.activity, friends("all"), 10, 0);
		launch();
		Beldelin.facebookGetFriendsByNamePrefix(UnityHost.activity, friends("prefix"), "al", 0, 0);
		launch();
		// No friends were added, so each list is an empty data array.
		assertEquals("[app {\"data\":[]}, all {\"data\":[]}, prefix {\"data\":[]}]", heard.toString());

		js.fbappLogout();
		// Logout closes the active session rather than removing it.
		assertTrue(Session.getActiveSession().isClosed());
	}

	@Test
	public void facebookLoginCancelledReportsOnce() throws Exception {
		loginPage("");
		Beldelin.facebookAppLogin(UnityHost.activity, (code, msg, entity) -> heard.add(code + " " + msg));
		ActivityController<? extends Activity> fb = launch();
		// The Facebook activity finishes by itself on failure, and the callback fires exactly
		// once, also across destroy.
		assertTrue(fb.get().isFinishing());
		fb.destroy();
		assertEquals("[-1 Facebook Login fail]", heard.toString());
	}

	/** Starts a Facebook login whose session waits in OPENING behind the SDK's login screen. */
	private ActivityController<? extends Activity> facebookLoginOpening() throws Exception {
		loginPage("alice");
		// Without an active session a new one is opened, and loginScreen holds it in OPENING.
		Session.setActiveSession(null);
		Session.loginScreen = true;
		Beldelin.facebookAppLogin(UnityHost.activity, (code, msg, entity) -> heard.add(code + " " + msg));
		ActivityController<? extends Activity> fb = launch();
		assertEquals(SessionState.OPENING, Session.getActiveSession().getState());
		return fb;
	}

	@Test
	public void facebookLoginNotFailedWhenRotatedWhileOpening() throws Exception {
		// Recreating the activity while OPENING must not count as a failed login: no callback, and
		// the session stays OPENING.
		facebookLoginOpening().recreate();
		UnityHost.settle();
		assertEquals("[]", heard.toString());
		assertEquals(SessionState.OPENING, Session.getActiveSession().getState());
	}

	@Test
	public void facebookLoginGoesOnAfterRotationWhileOpening() throws Exception {
		ActivityController<? extends Activity> fb = facebookLoginOpening();
		fb.recreate();
		((FBActivity) fb.get()).onActivityResult(64206, Activity.RESULT_OK, null);
		for (int i = 0; i < 20 && !fb.get().isFinishing(); i++)
			UnityHost.settle();
		assertTrue(heard.toString(), heard.get(heard.size() - 1).startsWith("0 "));
		assertTrue(fb.get().isFinishing());
	}

	@Test
	public void facebookFriendsByCapitalisedNamePrefix() throws Exception {
		loginPage("alice");
		Request.friends.add("Alan Smith");
		Request.friends.add("Bob Allen");
		Beldelin.facebookGetFriendsByNamePrefix(UnityHost.activity, friends("prefix"), "Al", 0, 0);
		launch();
		// Only names that begin with the prefix match; "Bob Allen" has it at a later word and is
		// left out.
		assertEquals("[prefix {\"data\":[{\"name\":\"Alan Smith\"}]}]", heard.toString());
	}

	@Test
	public void googlePlusLoginAndLogout() throws Exception {
		BeldeLinLoginDialog.JavaScriptInterface js = loginPage("alice");
		js.googlePlusLogin();
		launch();
		assertTrue(PlatformServer.requests.toString(), PlatformServer.requests.toString().contains("suffix=google"));
		// Google+ login reloads the page with &sso= and the token, as the Facebook login does.
		assertEquals(page.mUrl + "&sso=" + Beldelin.BELDELIN_USER_ENTITY.getKLSSO(), loaded(page));
		assertTrue(GoogleSdk.getPlusClient().isConnected());
		js.googlePlusLogout();
		assertFalse(GoogleSdk.getPlusClient().isConnected());
	}

	@Test
	public void googlePlusFailureResolvesWithRequest9000ThenCancels() throws Exception {
		BeldeLinLoginDialog.JavaScriptInterface js = loginPage("");
		js.googlePlusLogin();
		Activity sdk = launch().get();
		ShadowActivity.IntentForResult chooser = shadowOf(sdk).getNextStartedActivityForResult();
		// A failed connection opens its resolution for result with request code 9000; cancelling
		// it finishes the activity, toasts Cancelled and leaves the page unreloaded.
		assertEquals(9000, chooser.requestCode);
		shadowOf(sdk).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		UnityHost.settle();
		assertTrue(sdk.isFinishing());
		assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(page.mUrl, loaded(page));
	}
}

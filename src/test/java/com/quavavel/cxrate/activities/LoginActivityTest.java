/*
 * Tests login through LoginActivity, where Facebook and Google sign-ins are exchanged at the
 * server's connect endpoint for a token kept by UserPrefferences, plus a like sent with an unknown
 * token, a like made while logged out, connection failure, cancellation and logout from the
 * settings. Login work runs off the main thread, so tests poll with idleUntil, which pumps the
 * main looper until a condition holds or 30 seconds pass. Results are checked from the activity's
 * result code and intent and from the last request the server recorded.
 */
package com.quavavel.cxrate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.StandInServerRule;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.domain.Address;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.emums.ObjectType;
import com.quavavel.cxrate.emums.OrgItemType;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.fragments.dialogs.DialogWait;
import com.quavavel.cxrate.social.CxRate;
import com.quavavel.cxrate.social.CxRate$CxLoginListener;
import com.quavavel.cxrate.social.CxRate$LoginResult;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login with Facebook or Google through the server's connect endpoint, its failures, the session's end, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule public final StandInServerRule server = new StandInServerRule();

	private LoginActivity open() {
		Intent intent = new Intent(App.context, LoginActivity.class).putExtra("calling_activity", 3);
		// setup() runs create, start and resume, so the login buttons exist when the tests click
		// them.
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Runs the main looper while background tasks work, until done or 30 s have passed. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Ends when done holds or the deadline passes; it does not fail on timeout, so callers
		// assert afterwards.
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			// The short sleep gives background threads time between looper runs.
			Thread.sleep(10);
		}
	}

	private void assertLoggedInWithTheServersToken(LoginActivity activity, String provider) {
		// Result code 200 and auth_result LOGED_IN are what a completed login hands back to its
		// caller here.
		assertEquals(200, shadowOf(activity).getResultCode());
		assertEquals("LOGED_IN", shadowOf(activity).getResultIntent().getStringExtra("auth_result"));
		List<Map<String, String>> requests = server.server().getRequests();
		// The last recorded request must be the token exchange for this provider, so no other
		// request may follow it.
		assertEquals(provider, requests.get(requests.size() - 1).get("provider"));
		assertNotNull(UserPrefferences.getCxRateToken());
	}

	/** A like with a token the server no longer knows ends the login, so the next like asks for one again. */
	@Test
	public void aTokenTheServerNoLongerKnowsEndsTheLogin() {
		// A token the server does not know; the like call goes through the requestable directly,
		// with no screen.
		UserPrefferences.setCxRateToken("ended");
		Result<String> result = AppConfig.getRequestable().likeDislikeObject(UserPrefferences.getLanguage(), Country.UKRAINE,
				null, ObjectType.BANK_BRANCH, "1-1-1", PosDetailsActivity.LikeAction.ADD, PosDetailsActivity.LikeType.LIKE);
		// The server answers NOT_AUTHENTICATED and the stored login is dropped, so isLogedIn turns
		// false.
		assertEquals(ResultReason.NOT_AUTHENTICATED, result.getReason());
		assertFalse(UserPrefferences.isLogedIn());
	}

	/** A like made logged out opens the login screen; a Facebook login there gets the server's token and the like goes through. */
	@Test
	public void likeWhileLoggedOutGoesThroughAfterAFacebookLogin() throws Exception {
		// Branch id 1-1-1 is the object whose likes the server counts below.
		OrgItem pos = new OrgItem("1", "1-1-1", "1", "Bank", "Branch", new Address(), null, 0, null, null, OrgItemType.POS);
		Intent intent = new Intent(App.context, PosDetailsActivity.class).putExtra("map_object", new Gson().toJson(pos));
		PosDetailsActivity details = Robolectric.buildActivity(PosDetailsActivity.class, intent).setup().get();
		// The like button appears only once the details have loaded, so the test waits until it is
		// shown, not just present.
		idleUntil(() -> details.findViewById(R.id.buttonLike) != null && details.findViewById(R.id.buttonLike).isShown());
		details.findViewById(R.id.buttonLike).performClick();
		// A like made logged out starts LoginActivity for a result instead of sending the like.
		Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		login.findViewById(R.id.buttonLoginFacebook).performClick();
		idleUntil(login::isFinishing);
		assertLoggedInWithTheServersToken(login, "facebook");

		// Hands the login's result back to the details screen as the system would; the pending
		// like is then sent.
		shadowOf(details).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		idleUntil(() -> server.server().getLikes("1-1-1") > 0);
		assertEquals(1, server.server().getLikes("1-1-1"));
		List<Map<String, String>> requests = server.server().getRequests();
		// The like request carries the token just obtained, in cxrate_access_token.
		assertEquals(UserPrefferences.getCxRateToken(), requests.get(requests.size() - 1).get("cxrate_access_token"));
	}

	@Test
	public void googleLoginEndsWithTheServersToken() throws Exception {
		// A com.google account must exist for the Google flow; the chooser's answer names it by
		// KEY_ACCOUNT_NAME.
		shadowOf(AccountManager.get(App.context)).addAccount(new Account("user@example.com", "com.google"));
		LoginActivity activity = open();
		activity.findViewById(R.id.buttonLoginGoogle).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Answers the account chooser as if the user had picked that account.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
		idleUntil(activity::isFinishing);
		assertLoggedInWithTheServersToken(activity, "google");
	}

	/** A login the server can't be reached for shows the connection failure; a cancelled one the cancelled message, then "just pass" leaves with 100. */
	@Test
	public void failedOrCancelledLoginIsNotMade() throws Exception {
		LoginActivity activity = open();
		// With the server stopped the connect endpoint can't be reached, so the Facebook login
		// ends in connection_failure.
		server.stopServer();
		activity.findViewById(R.id.buttonLoginFacebook).performClick();
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.connection_failure), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.buttonLoginGoogle).performClick();
		// A cancelled chooser brings up the login_this_action message dialog.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.login_this_action), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// button2 on that dialog leaves the screen with LOGIN_NOT_MADE and no token stored.
		dialog.findViewById(R.id.button2).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(App.LOGIN_NOT_MADE, shadowOf(activity).getResultCode());
		assertNull(UserPrefferences.getCxRateToken());
	}

	/** A login cancelled while the wait shows closes the wait and leaves the cancelled message up. */
	@Test
	public void aCancelledLoginClosesTheWaitAndKeepsTheMessage() {
		LoginActivity activity = open();
		// Drives the login listener directly, so the before-then-error order happens without any
		// network.
		CxRate$CxLoginListener listener = CxRate.getLoginListener(LoginActivity.getCxRate(activity));
		listener.onBefore();
		// Idling lets the wait dialog show first, so the error has to close a wait that is really
		// up.
		ShadowLooper.idleMainLooper();
		listener.onError(CxRate$LoginResult.FB_CANCEL);
		ShadowLooper.idleMainLooper();
		// The wait fragment is gone while the message dialog keeps showing.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(DialogWait.class.getName()));
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message.isShowing());
		assertEquals(activity.getString(R.string.login_this_action),
				((TextView) message.findViewById(R.id.message)).getText().toString());
		// Closing the message and idling lets it go before the test ends.
		message.dismiss();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void logoutFromTheSettingsLoginRowClearsTheToken() throws Exception {
		LoginActivity login = open();
		// Logs in first so there is a token for the logout to clear.
		login.findViewById(R.id.buttonLoginFacebook).performClick();
		idleUntil(login::isFinishing);
		assertNotNull(UserPrefferences.getCxRateToken());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settings_login_row).performClick();
		ShadowLooper.idleMainLooper();
		// button1 on the confirmation dialog is expected to confirm logout; both the server's
		// token and the Facebook token must then be cleared.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(UserPrefferences.getCxRateToken());
		assertNull(UserPrefferences.getFacebookAssessToken(settings));
	}
}

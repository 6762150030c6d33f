/*
 * Drives the CocoEx plug-in under Robolectric the way a game host would, one scenario per test:
 * banners placed in the content view, Facebook login, feed post and logout, the share, rate,
 * alert, exit and error dialogs, and the Twitter pages. The library stubs deliver their
 * asynchronous results through the main looper, so the tests call idle() before checking those
 * effects. The helpers at the end find dialogs, press their buttons and read the intents the
 * activity started, in order.
 */
package com.plugin.cocoex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The plug-in as its host uses it: a fresh Activity and CocoEx per test, the Facebook session closed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class CocoExTest {

	private Activity activity;
	private CocoEx cocoEx;

	@Before
	public void setUp() {
		// The active session is held statically by Session and survives from test to test, so it
		// is closed first; otherwise a login from one test would make the next start out logged
		// in.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		cocoEx = CocoEx.getInstance(activity);
	}

	@Test
	public void bannerIsAddedToTheContentAtTheComputedHeight() {
		assertNull(cocoEx.getAdView());
		cocoEx.initAdMob(activity, "unit-top", true, true);
		AdView top = cocoEx.getAdView();
		assertEquals("unit-top", top.getAdUnitId());
		assertEquals(android.R.id.content, ((View) top.getParent()).getId());
		assertEquals(50, top.getLayoutParams().height); // 50 dp at mdpi

		// A second call builds a new AdView rather than reusing the first one, and this banner
		// also sits directly in android.R.id.content.
		cocoEx.initAdMob(activity, "unit-bottom", false, false, 60);
		AdView bottom = cocoEx.getAdView();
		assertNotSame(top, bottom);
		assertEquals("unit-bottom", bottom.getAdUnitId());
		assertEquals(android.R.id.content, ((View) bottom.getParent()).getId());
		// With h580dp at mdpi one dp is one pixel: 1160 - 60.5 = 1099.5, which the cast truncates
		// to 1099.
		assertEquals(2 * 580 - 61, bottom.getLayoutParams().height); // (int) (2 * 580 px - 60.5)
	}

	@Test
	public void facebookLogsInPostsAndLogsOut() {
		addFacebookAccount();
		cocoEx.facebookLogin();
		// The stub Session opens at once but reports to its callback through the main looper, so
		// the callback runs only here.
		idle();
		Session session = Session.getActiveSession();
		assertTrue(session.isOpened());

		CocoEx host = CocoEx.getInstance(activity); // the host starts again and only verifies
		host.verifyFacebook();
		// Runs the user request that verifyFacebook issued; the stub answers it with the account's
		// name only while the session is open.
		idle();
		assertSame(session, Session.getActiveSession());
		host.facebookPost("I escaped!", "Maze", "A maze game", "https://example.com/app", "https://example.com/icon.png");
		Dialog feed = ShadowDialog.getLatestDialog(); // at once: verifyFacebook read the user
		assertFeedShows(feed, "I escaped!");
		click(feed, "Share");
		// The Share button dismisses the dialog before it tells the listener the post id.
		assertFalse(feed.isShowing());

		// The stub Session's onActivityResult returns false for any request, so this only checks
		// that forwarding a result does not disturb the logout that follows.
		host.sessionOnActivityResult(64206, Activity.RESULT_OK, new Intent());
		host.facebookLogout();
		// Logout closes the existing session object instead of clearing or replacing it.
		assertSame(session, Session.getActiveSession());
		assertFalse(session.isOpened());
	}

	@Test
	public void postWhenNotLoggedInLogsInFirst() {
		cocoEx.facebookPost("First", "Maze", "A maze game", "https://example.com/app", "https://example.com/icon.png");
		// Without a device account the stub login ends in CLOSED_LOGIN_FAILED with an error, and
		// the post must then show nothing.
		idle();
		assertNull(ShadowDialog.getLatestDialog()); // no Facebook account: the login fails, no post

		addFacebookAccount();
		cocoEx.facebookPost("Second", "Maze", "A maze game", "https://example.com/app", "https://example.com/icon.png");
		assertNull(ShadowDialog.getLatestDialog()); // logging in first
		idle();
		assertFeedShows(ShadowDialog.getLatestDialog(), "Second");
	}

	@Test
	public void shareRateExitAndAlertDialogs() {
		cocoEx.shareDialog("Maze", "https://example.com/app");
		assertEquals("SHARE", shadowOf(latest()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		// The positive button starts a chooser, and the actual send intent travels inside it as
		// EXTRA_INTENT.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/app"));

		cocoEx.showRateMe("market://details?id=maze");
		press(AlertDialog.BUTTON_POSITIVE);
		Intent rate = started();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=maze", rate.getDataString());

		cocoEx.showAlert("Hello", "Welcome back");
		assertEquals("Hello", shadowOf(latest()).getTitle());
		assertEquals("Welcome back", shadowOf(latest()).getMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(latest().isShowing());

		cocoEx.showExitAlert();
		// Negative only dismisses, and the activity is checked to still be running before the
		// positive button finishes it.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(latest().isShowing());
		assertFalse(activity.isFinishing());
		cocoEx.showExitAlert();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorAlertFinishesAndIsSkippedWhileFinishing() {
		cocoEx.showErrorAlert("No connection", "Maze");
		AlertDialog error = latest();
		assertEquals("Maze", shadowOf(error).getTitle());
		assertEquals("No connection", shadowOf(error).getMessage());
		// Not cancelable, so the back key cannot dismiss it; its positive button finishes the
		// activity.
		assertFalse(shadowOf(error).isCancelable());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		cocoEx.showErrorAlert("Still no connection", "Maze");
		// Once the activity is finishing no new dialog is shown, so the latest alert is still the
		// first one, already closed.
		assertSame(error, latest());
		assertFalse(error.isShowing());
	}

	@Test
	public void twitterCallsStartTheirPages() {
		cocoEx.twitterLogin();
		assertEquals("https://twitter.com/login", started().getDataString());
		cocoEx.twitterLogout();
		assertEquals("https://twitter.com/logout", started().getDataString());
		cocoEx.sendTweet("I escaped!");
		Intent tweet = started();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// getQueryParameter decodes the value, so this holds however the text was encoded in the
		// started URL.
		assertEquals("I escaped!", tweet.getData().getQueryParameter("text"));
	}

	private void addFacebookAccount() {
		// The account type is the one the stub Session looks up; with it the next login opens
		// instead of failing.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("Ann", "com.facebook.auth.login"));
	}

	private static void idle() {
		// Runs everything queued on the main looper, where the stubs deliver Session callbacks,
		// user requests and sign-in results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(int button) {
		latest().getButton(button).performClick();
		// Idles after the click so that work the button's handler posted has run before the caller
		// checks.
		idle();
	}

	private Intent started() {
		// Each call consumes one started intent, so successive calls return them in start order,
		// and null once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertFeedShows(Dialog feed, String name) {
		// The stub feed dialog puts all parameters in one TextView as sorted "key: value" lines;
		// findViewsWithText matches case-insensitive substrings, so each pair is found in that
		// single view.
		assertTrue(feed instanceof WebDialog && feed.isShowing());
		for (String value : new String[] {"name: " + name, "caption: Maze", "description: A maze game",
				"link: https://example.com/app", "picture: https://example.com/icon.png"})
			assertTrue(value, !find(feed, value).isEmpty());
	}

	private static void click(Dialog dialog, String text) {
		// Takes the first match in layout order; because matching is by case-insensitive
		// substring, post text containing the word would be found before the Share button, and no
		// match at all throws IndexOutOfBoundsException.
		find(dialog, text).get(0).performClick();
	}

	private static ArrayList<View> find(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}
}

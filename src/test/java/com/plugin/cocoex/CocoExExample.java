/*
 * Drives the CocoEx plug-in against a bare Robolectric Activity and prints, for each call, what
 * the user would have seen: where the banner sits, the dialog showing and every activity started.
 * main runs the class through JUnitCore, prints each failure's trace, and exits with 1 on any
 * failure and 0 otherwise. After each call, step prints the call's name with the report that shown
 * builds. press clicks a dialog button by its text and prints the result as its own step.
 */
package com.plugin.cocoex;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the plug-in's host game: an Activity, CocoEx.getInstance(activity), then each of its calls,
 * printing what each showed (dialog) or started (intent). Not a test: main runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class CocoExExample {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(CocoExExample.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private Activity activity;

	@Test
	public void play() {
		// setup() takes the activity through create, start and resume, so the plug-in gets an
		// activity that is ready for views and dialogs.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		CocoEx cocoEx = CocoEx.getInstance(activity);
		// Read before initAdMob, to show what the getter gives when no banner has been set up.
		step("getAdView()", "banner: " + cocoEx.getAdView());
		cocoEx.initAdMob(activity, "ca-app-pub-0000000000000000/1111111111", true, true);
		step("initAdMob(top)", banner(cocoEx));
		// A second initAdMob, with both flags false and an extra 60, prints whether the banner
		// moves and what height it gets.
		cocoEx.initAdMob(activity, "ca-app-pub-0000000000000000/2222222222", false, false, 60);
		step("initAdMob(bottom, 60)", banner(cocoEx));

		cocoEx.facebookPost("I escaped!", "Escape or Die", "A maze game", "https://example.com/app", "https://example.com/icon.png");
		step("facebookPost (not logged in, no Facebook account: logs in first)", shown() + "session opened: " + Session.getActiveSession().isOpened());
		// An account of the Facebook login type is added through the AccountManager shadow, so the
		// next login finds one.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("Ann", "com.facebook.auth.login"));
		cocoEx.facebookLogin();
		step("facebookLogin (account Ann)", shown() + "session opened: " + Session.getActiveSession().isOpened());
		Session session = Session.getActiveSession();
		// Comparing the active session by identity tells whether verifyFacebook kept the existing
		// session or opened a new one.
		cocoEx.verifyFacebook();
		step("verifyFacebook", shown() + "same session reused: " + (Session.getActiveSession() == session));
		cocoEx.facebookPost("I escaped!", "Escape or Die", "A maze game", "https://example.com/app", "https://example.com/icon.png");
		step("facebookPost (logged in)", shown());
		press("Share");
		// Prints the first message logged under the WebDialog tag after Share is pressed.
		System.out.println(ShadowLog.getLogsForTag("WebDialog").get(0).msg);
		cocoEx.sessionOnActivityResult(64206, Activity.RESULT_OK, new Intent());
		step("sessionOnActivityResult", "handed to the session");
		cocoEx.facebookLogout();
		step("facebookLogout", shown() + "session opened: " + Session.getActiveSession().isOpened());

		cocoEx.twitterLogin();
		step("twitterLogin", shown());
		cocoEx.twitterLogout();
		step("twitterLogout", shown());
		cocoEx.sendTweet("I escaped! #EscapeOrDie");
		step("sendTweet", shown());

		cocoEx.shareDialog("Escape or Die", "https://play.google.com/store/apps/details?id=com.dalreto.games.arcade.escapeordie");
		step("shareDialog", shown());
		press("Yes");
		cocoEx.showRateMe("market://details?id=com.dalreto.games.arcade.escapeordie");
		step("showRateMe", shown());
		press("Ok");
		cocoEx.showAlert("Hello", "Welcome back");
		step("showAlert", shown());
		press("Ok");
		cocoEx.showExitAlert();
		step("showExitAlert", shown());
		press("Cancel");
		cocoEx.showErrorAlert("No connection", "Escape or Die");
		step("showErrorAlert", shown());
		press("Ok");
	}

	/** Prints the call and what it did. */
	private void step(String call, String what) {
		// An empty report prints as (nothing shown), and a report already ending in a newline gets
		// no extra one, so each step ends with exactly one newline.
		System.out.print("> " + call + "\n" + (what.isEmpty() ? "(nothing shown)" : what) + (what.endsWith("\n") ? "" : "\n"));
	}

	private String banner(CocoEx cocoEx) {
		AdView ad = cocoEx.getAdView();
		// The banner counts as in content when its parent's id is android.R.id.content; its height
		// is printed beside the screen height in pixels for comparison.
		return "banner " + ad.getAdUnitId() + " in content: " + (((View) ad.getParent()).getId() == android.R.id.content)
				+ ", height " + ad.getLayoutParams().height + " px (screen " + activity.getResources().getDisplayMetrics().heightPixels + " px)";
	}

	/** After the asynchronous answers arrived: the shown dialog (title, message or texts, buttons), each started intent. */
	private String shown() {
		// Idling the main looper first lets any answers posted to it arrive before the report is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder out = new StringBuilder();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			out.append("dialog:");
			if (d instanceof AlertDialog) {
				AlertDialog a = (AlertDialog) d;
				out.append(' ').append(shadowOf(a).getTitle()).append(" / ").append(shadowOf(a).getMessage());
				// Only the visible positive and negative buttons are listed, so an alert with just
				// Ok prints a single bracket.
				for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE})
					if (a.getButton(b).getVisibility() == View.VISIBLE)
						out.append(" [").append(a.getButton(b).getText()).append(']');
				out.append(" (cancelable: ").append(shadowOf(d).isCancelable()).append(')');
			} else
				texts(d.getWindow().getDecorView(), out);
			out.append('\n');
		}
		Intent intent;
		// getNextStartedActivity removes each intent as it returns it, so every intent is printed
		// once, in the order started.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			out.append("intent: ").append(describe(intent, "\n  ")).append('\n');
		}
		if (activity.isFinishing())
			out.append("activity finishing\n");
		return out.toString();
	}

	private static String describe(Intent intent, String indent) {
		StringBuilder out = new StringBuilder(intent.getAction());
		if (intent.getData() != null)
			out.append(' ').append(intent.getData());
		if (intent.getType() != null)
			out.append(" type ").append(intent.getType());
		if (intent.getExtras() != null)
			for (String key : intent.getExtras().keySet()) {
				Object value = intent.getExtras().get(key);
				// An extra that is itself an Intent is described in place, two spaces further in.
				out.append(indent).append(key).append(" = ").append(value instanceof Intent ? describe((Intent) value, indent + "  ") : value);
			}
		return out.toString();
	}

	private void texts(View v, StringBuilder out) {
		// An invisible view is skipped together with everything inside it.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// A Button is also a TextView, so it must be tested first, or buttons would print as lines
		// of text.
		if (v instanceof Button)
			out.append(" [").append(((Button) v).getText()).append(']');
		else if (v instanceof TextView)
			out.append("\n  ").append(((TextView) v).getText().toString().replace("\n", "\n  "));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** Presses the shown dialog's button with that text, as a user would. */
	private void press(String text) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		step("press " + text, shown());
	}

	/**
	 * Searches depth-first in child order; the first button whose text matches exactly wins, and
	 * null comes back when none does.
	 */
	private View find(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}

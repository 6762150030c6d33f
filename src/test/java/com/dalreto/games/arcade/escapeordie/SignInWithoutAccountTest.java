/*
 * Launches with no account on the device and shows that a failed Google sign-in closes its
 * progress dialog and leaves the menu as it was, with Google and Guest shown and Play hidden. As a
 * guest, each side button on stage select raises an alert instead of starting an activity, and the
 * sign-in button there leaves the player signed out.
 */
package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.dalreto.games.arcade.escapeordie.utils.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in and the service's screens with no Google account: the failed sign-in and the signed-out alerts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class SignInWithoutAccountTest {

	@Test
	public void failedSignInRestoresTheMenuAndServiceButtonsAlert() throws Exception {
		Device d = new Device().launch();
		d.tap(420, 352); // Play with Google
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		String s = d.screen();
		assertTrue(s, s.contains("scene: MenuScene") && s.contains("btn_play_google.png") && s.contains("btn_play_guest.png") && !s.contains("btn_play.png"));

		d.tap(420, 462); // Guest
		int[] titles = {R.string.leaderboards_not_available, R.string.achievements_not_available};
		float[] ys = {90, 206};
		// Leaderboards at y 90, then achievements at y 206; dialog(true) closes each alert before
		// the next tap.
		for (int i = 0; i < 2; i++) {
			d.tap(770, ys[i]);
			assertEquals(d.activity.getString(titles[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			d.dialog(true);
		}
		assertNull(shadowOf(d.activity).getNextStartedActivity());

		d.tap(120, 68); // the sign-in button on stage select
		assertFalse(GameService.getInstance().isSignedIn());
		assertTrue(d.screen().contains("gplus.png"));
	}
}

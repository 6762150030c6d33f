/*
 * Checks the main menu's rate, share and rules dialogs, the options popup with its music and sound
 * toggles, and Back. Each dialog is first refused, which must start no activity, then accepted,
 * after which the started intent is read from Robolectric's shadow of the activity. The option
 * settings must survive Device.restart. The last two Back presses check that the popup closes
 * first and that only then does the activity finish and the music reference get cleared.
 */
package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;
import com.dalreto.games.arcade.escapeordie.audio.GameSoundManager;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rate, share, rules, options and Back on the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class MenuScreensTest {

	@Test
	public void menuButtonsDialogsOptionsAndBack() throws Exception {
		Device d = new Device().launch();
		MainActivity a = d.activity;

		d.tap(60, 68); // rate
		assertTrue(d.screen().contains("dialog: Rate this app / Give 5 stars"));
		d.dialog(false);
		// A No answer must leave the started-activity queue empty; getNextStartedActivity also
		// removes what it returns.
		assertNull(shadowOf(a).getNextStartedActivity());
		d.tap(60, 68);
		d.dialog(true);
		Intent store = shadowOf(a).getNextStartedActivity();
		// Yes opens this package's store page through ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.dalreto.games.arcade.escapeordie",
				store.getAction() + " " + store.getDataString());

		d.tap(68, 128); // share
		assertTrue(d.screen().contains("dialog: SHARE / "));
		d.dialog(false);
		assertNull(shadowOf(a).getNextStartedActivity());
		d.tap(68, 128);
		d.dialog(true);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Sharing wraps an ACTION_SEND text intent in a chooser whose title is checked here.
		assertEquals(Intent.ACTION_CHOOSER + " Share using", chooser.getAction() + " " + chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
		String app = a.getString(R.string.app_name);
		assertEquals("The Android app, " + app + ", has been recommended for you", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I've been using " + app + " and"));

		d.tap(753, 68); // info
		// The rules dialog shows a single OK button, so only its text appears in brackets.
		assertTrue(d.screen().contains("dialog: " + a.getString(R.string.rules) + " / " + a.getString(R.string.rules_msg) + " [" + a.getString(R.string.ok) + "]"));
		d.dialog(true);

		// options: the popup takes every touch, also those over the menu's buttons beside it
		d.tap(688, 68);
		// This tap hits the rate button's place; with the popup open it must open no dialog, which
		// the check below makes sure of.
		d.tap(60, 68);
		String s = d.screen();
		// The close button is tile 0 at 561,217 and the music icon is listed right after it, both
		// taken from the popup's touch areas.
		assertTrue(s, s.contains("popup: bg_options.png\n  button btn_close.png #0 [561,217 48x48]\n  button bgm_icon.png #0") && !s.contains("dialog:"));
		d.tap(333, 312); // music off
		d.tap(500, 312); // sound off
		// Tile #1 of each icon is its off state.
		assertTrue(d.screen().contains("bgm_icon.png #1 [297,276 72x72]\n  button sfx_icon.png #1"));
		assertFalse(BgmHandler.BGM.isPlaying());
		assertTrue(GameSoundManager.INSTANCE.isMuteSfx());
		d.tap(585, 241); // close
		assertFalse(d.activity.getEngine().getScene().hasChildScene());
		// The restart relaunches the activity, so the off icons and silent music below can only
		// come from stored settings.
		d.restart(); // both settings were saved
		d.tap(688, 68);
		s = d.screen();
		assertTrue(s, s.contains("bgm_icon.png #1") && s.contains("sfx_icon.png #1") && s.contains("music: silent"));
		d.tap(333, 312); // music on: the menu music again
		d.tap(500, 312); // sound on
		// Music on starts the menu track again, the same object as ResourcesManager's bgm_menu.
		assertTrue(BgmHandler.BGM == ResourcesManager.INSTANCE.bgm_menu && BgmHandler.BGM.isPlaying());
		assertFalse(GameSoundManager.INSTANCE.isMuteSfx());

		// back: closes the popup, then leaves the app
		d.back();
		assertFalse(d.activity.getEngine().getScene().hasChildScene());
		assertFalse(d.activity.isFinishing());
		// With no popup left, the second Back finishes the activity and BgmHandler.BGM becomes
		// null.
		d.back();
		assertTrue(d.activity.isFinishing());
		assertNull(BgmHandler.BGM);
	}
}

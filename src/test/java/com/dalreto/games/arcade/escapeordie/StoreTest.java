/*
 * Opens the store from stage select as a guest and works it by taps: each power icon shows its
 * info alert, a Buy button asks for confirmation, and confirming spends coins, raises the power's
 * count and saves both to the default shared preferences. The run starts with 30 coins and three
 * of each power, and one Death Wish costs all 30. The two buys after it therefore end in the
 * insufficient-coins alert with their counts unchanged.
 */
package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store on stage select, its alerts, a purchase and the not-enough-coins branch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class StoreTest {

	@Test
	public void storeShowsAlertsBuysAndRefusesWithoutCoins() throws Exception {
		Device d = new Device().launch();
		MainActivity a = d.activity;
		GameManager game = GameManager.getInstance();
		d.tap(420, 462);
		d.tap(770, 322); // shop
		String s = d.screen();
		assertTrue(s, s.contains("text \"x30\"") && s.contains("text \"x3\" [175,249") && s.contains("text \"x3\" [377,249") && s.contains("text \"x3\" [575,249"));

		// The expected alert texts are built from the string resources with the GameScene delays
		// filled in, so a changed delay changes the expectation along with it.
		String death = a.getString(R.string.title_death_wish) + " / " + a.getString(R.string.msg_death_wish, GameScene.DEATH_SPAWN_DELAY);
		String time = a.getString(R.string.title_time_freeze) + " / " + a.getString(R.string.msg_time_freeze, GameScene.TIME_FREEZE_DELAY);
		String slow = a.getString(R.string.title_slow) + " / " + a.getString(R.string.msg_slow, GameScene.SLOW_DELAY);
		float[][] icons = {{145, 224}, {347, 224}, {545, 224}};
		String[] alerts = {death, time, slow};
		for (int i = 0; i < 3; i++) {
			d.tap(icons[i][0], icons[i][1]);
			assertTrue(d.screen().contains("dialog: " + alerts[i] + " [Ok]\n"));
			d.dialog(true);
		}

		d.tap(155, 386); // Buy death wish, then Cancel
		assertTrue(d.screen().contains("dialog: " + death + " [Buy] [Cancel]"));
		d.dialog(false);
		assertEquals(30, game.getTotalCoins());
		d.tap(155, 386); // Buy death wish: all 30 coins
		d.dialog(true);
		s = d.screen();
		// After the purchase the coin label reads "x " followed by the count, unlike the "x30" it
		// opened with.
		assertTrue(s, s.contains("text \"x 0\"") && s.contains("text \"x4\" [175,249") && !s.contains("dialog:"));

		for (float x : new float[] {357, 555}) { // time freeze and slow with no coins left
			d.tap(x, 386);
			// The first confirm is the purchase; the alert that follows it is the refusal.
			d.dialog(true);
			assertTrue(d.screen().contains("dialog: Insufficient Coins!! / "));
			d.dialog(true);
		}
		assertEquals("0 4 3 3", game.getTotalCoins() + " " + game.getDeath() + " " + game.getTimeStop() + " " + game.getSlow());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		assertEquals("0 4", prefs.getInt("COIN_KEY", -1) + " " + prefs.getInt("DEATH_KEY", -1));

		d.tap(671, 294); // the right arrow under the store stays untouched
		assertTrue(d.screen().contains("text \"1/5\""));
		d.tap(660, 118); // close
		assertFalse(a.getEngine().getScene().hasChildScene());

		game.saveCoins(1030); // test-only: enough for 1000 to be left after a Death Wish
		d.tap(770, 322);
		d.tap(155, 386);
		d.dialog(true);
		// 1030 minus 30 leaves 1000, which checks that a four-digit count shows in full.
		assertTrue(d.screen().contains("text \"x 1000\""));
	}
}

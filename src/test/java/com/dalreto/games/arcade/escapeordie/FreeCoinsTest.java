package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalreto.games.arcade.escapeordie.achievements.AchKeys;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Points credited by the offers wall become coins once, on resume or when the shop opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class FreeCoinsTest {

	@Test
	public void creditedPointsAreAddedOnceToTheCoins() throws Exception {
		Device d = new Device().launch();
		GameManager game = GameManager.getInstance();
		d.account("bob");
		d.tap(420, 352); // signed in: the coin achievements go to the service
		d.tap(597, 35); // free coins
		assertFalse(ShadowLog.getLogsForTag("TapjoyConnect").isEmpty());

		int coins = game.getTotalCoins();
		d.points(50);
		d.background();
		d.foreground();
		assertEquals(coins + 50, game.getTotalCoins());
		assertEquals(50, Games.Achievements.getSteps(GameService.getInstance().getApiClient(), AchKeys.BABY_EARNER));

		d.background(); // nothing new: nothing added
		d.foreground();
		assertEquals(coins + 50, game.getTotalCoins());

		d.points(20);
		d.tap(770, 322); // the shop refreshes first
		assertEquals(coins + 70, game.getTotalCoins());
		assertTrue(d.screen().contains("text \"x" + (coins + 70) + "\""));
	}
}

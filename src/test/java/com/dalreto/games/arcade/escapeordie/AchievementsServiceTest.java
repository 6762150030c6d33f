package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalreto.games.arcade.escapeordie.achievements.AchKeys;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Coin achievements and the ad banner: a stage finished offline, then signed in on stage select, then finished online. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class AchievementsServiceTest {

	@Test
	public void offlineAchievementsArePushedOnSignInAndScoresGoToTheLeaderboard() throws Exception {
		Device d = new Device().launch();
		GameManager game = GameManager.getInstance();
		d.tap(420, 462); // Guest
		assertTrue(d.screen().contains("banner: visible"));
		d.tap(168, 167); // stage 1
		assertTrue(d.screen().contains("banner: hidden"));
		d.tap(783, 49); // pause
		assertTrue(d.screen().contains("banner: visible"));
		d.tap(391, 325); // resume
		assertTrue(d.screen().contains("banner: hidden"));
		d.waitSeconds(1);
		ReflectionHelpers.setField(d.activity.getEngine().getScene(), "mCoins", 1); // test-only: a coin picked up
		game.stageFinish(); // as the game does at the gate
		String s = d.screen();
		assertTrue(s, s.contains("STAGE 1 COMPLETE") && s.contains("banner: visible"));
		long offlineScore = game.getHighScore();
		assertTrue(offlineScore > 0);

		d.tap(502, 420); // stage select
		d.account("bob");
		d.tap(120, 68); // sign in here: the result reaches this scene
		assertFalse(d.screen().contains("gplus.png"));
		GoogleApiClient client = GameService.getInstance().getApiClient();
		for (String key : new String[] {AchKeys.APPRENTICE_RUNNER, AchKeys.MOVE_LIKE_A_NINJA})
			assertTrue(key, Games.Achievements.isUnlocked(client, key));

		d.tap(168, 167);
		d.waitSeconds(3);
		ReflectionHelpers.setField(d.activity.getEngine().getScene(), "mCoins", 1);
		game.stageFinish(); // a lower score: the best one is submitted
		assertEquals(Long.valueOf(offlineScore), Games.Leaderboards.getScore(client, d.activity.getString(R.string.leaderboard)));
		assertEquals(1, Games.Achievements.getSteps(client, AchKeys.BANKER)); // this run's coin, not the stored two
	}
}

/*
 * Plays stage 5, then follows Next through every bonus stage and the stage after each one, up to
 * stage 30, and checks the stage index, countdown text, enemies and music track at each step.
 * getStage counts from 0 here: stage 6 is index 5, and bonus stage k is index 29 + k. Stages after
 * the first bonus are reached by loadNextStage and stageFinish instead of by play. Stage 30 ends
 * with the chapter-end popup, which has Restart but no Next.
 */
package com.dalreto.games.arcade.escapeordie;

import static com.dalreto.games.arcade.escapeordie.Play.*;
import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import java.util.List;

import org.andengine.entity.sprite.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Next: after stages 5, 10, 15, 20, 25 a bonus stage, then the stage after; stage 30 ends the chapter; the music. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class NextStageTest {

	@Test
	public void nextStagesBonusStagesAndTheLast() throws Exception {
		// Written before launch so the app finds the value already stored when it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("key 4", 1).commit(); // test-only
		Device d = new Device().launch();
		GameManager g = GameManager.getInstance();
		d.tap(420, 462);
		d.tap(360, 345); // stage 5
		deathWishRun(d);
		assertTrue(d.screen().contains("\"STAGE 5 COMPLETE\""));
		d.tap(502, 349); // Next: bonus stage 1
		String s = d.screen();
		// Bonus stage 1 is index 30, with a 1:00 countdown, no death_wish sprite and track 1,
		// which Device's list names bgm_bonus.
		assertTrue(s, g.getStage() == 30 && s.contains("\"1:00\"") && !s.contains("death_wish") && s.contains("music: track 1 playing"));
		// Read by reflection: the bonus stage has no enemies, and its exit sprite is hidden.
		assertTrue(Play.<List<?>>get(d, "mEnemies").isEmpty() && !Play.<Sprite>get(d, "mExit").isVisible());
		d.back();
		s = d.screen();
		// Back pauses the bonus stage, and its pause panel offers no Restart button.
		assertTrue(s, s.contains("popup: bg_pause.png") && s.contains("btn_resume.png") && !s.contains("btn_restart.png"));
		d.tap(391, 375); // Resume; 15 of the 20 coins, each row or column set off from a wall
		walk(d, 2.3, 0, -1, 0.72, 0, 1, 6, 1, 0, 3.5, 0, 1, 0.6, 0, -1, 6.6, -1, 0, 1, 1, 0, 3.7, 0, -1, 1.38, 0, 1, 1.5, 1, 0);
		s = d.screen();
		// The 15 bonus coins are counted together with those already banked, for a total of 45.
		assertTrue(s, s.contains("popup: bg_bonus_end.png") && s.contains("\"x 15\"") && g.getTotalCoins() == 45);
		d.tap(502, 336); // Next: stage 6
		s = d.screen();
		// Next after a bonus goes on to stage 6, index 5, with a 2:00 countdown, the death_wish
		// sprite back and track 2.
		assertTrue(s, g.getStage() == 5 && s.contains("\"2:00\"") && s.contains("death_wish") && s.contains("music: track 2 playing"));

		for (int k = 2; k <= 6; k++) { // as on reaching the open gate of stages 10, 15, 20, 25, then 29
			// Math.min caps the last pass: k 2 to 5 pass 9, 14, 19 and 24, while k 6 passes 28,
			// stage 29, whose Next leads to stage 30 instead of a bonus.
			g.loadNextStage(Math.min(5 * k, 29) - 1);
			g.stageFinish();
			d.tap(502, 349); // Next
			if (k == 6)
				break;
			// Bonus stage k has index 29 + k, so bonus 2, reached after stage 10, is index 31.
			assertTrue(g.getStage() == 29 + k && d.screen().contains("music: track 1 playing"));
			if (k == 2) {
				// 61.2 s lets bonus 2's 1:00 countdown run out with no coin taken; the later bonus
				// stages are ended by stageFinish.
				d.waitSeconds(61.2); // the bonus countdown runs out
				assertTrue(d.screen().contains("\"x 0\"") && d.screen().contains("\"0:00\""));
			} else
				g.stageFinish();
			d.tap(502, 336);
			// After bonus k play goes on at index 5k, stage 5k + 1, with track 3 up to k 3 and
			// track 4 from k 4.
			assertTrue(g.getStage() == 5 * k && d.screen().contains("music: track " + (k < 4 ? 3 : 4) + " playing"));
		}
		// Index 29 is stage 30, whose enemy is of type 3 and whose music is track 5.
		assertTrue(g.getStage() == 29 && enemy(d).getType() == 3 && d.screen().contains("music: track 5 playing"));
		// Called for its side effect, so that the next call reports only what stageFinish plays.
		sounds();
		g.stageFinish();
		s = d.screen();
		assertTrue(s, s.contains("popup: bg_chap_end.png") && s.contains("btn_restart.png") && !s.contains("btn_next"));
		assertEquals("win_final", sounds());
		// The first child of the end panel is a tiled sprite whose tile equals the rank for index
		// 29 minus 2.
		assertEquals(g.getRank(29) - 2, ((TiledSprite) panel(d).getChildByIndex(0)).getCurrentTileIndex());
		d.tap(501, 357); // Restart
		// Restart replays stage 30 from 2:00 without the chapter-end popup.
		assertTrue(!game(d).hasChildScene() && d.screen().contains("\"2:00\"") && d.screen().contains("music: track 5 playing"));
		g.stageFinish();
		d.tap(501, 420); // Stage select
		// Stage select goes back to StagesScene with the menu track, 0.
		assertTrue(d.screen().startsWith("scene: StagesScene") && d.screen().contains("music: track 0 playing"));
	}
}

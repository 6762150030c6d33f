/*
 * Runs stage 1 and checks that pausing freezes the timer, the enemy and the player. It also checks
 * the pause panel's toggles, Resume, Restart and Stage select, and that going to the background
 * pauses the game. Game over is reached twice: once by losing every life, once by the countdown
 * reaching 0:00. The pad is pressed with Play.touch and released only later, so the player keeps
 * walking while pause is tapped. Fields such as mTxtTime, mLife and mTimer are read by reflection,
 * and the timer's start is moved back so 0:00 comes without waiting two minutes.
 */
package com.dalreto.games.arcade.escapeordie;

import static com.dalreto.games.arcade.escapeordie.Play.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.dalreto.games.arcade.escapeordie.audio.GameSoundManager;
import com.dalreto.games.arcade.escapeordie.misc.Timer;
import com.dalreto.games.arcade.escapeordie.objects.EnemySprite;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Pausing stage 1 by its button and by Back: toggles, Resume, Restart, Stage select; the background; game over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class PauseAndGameOverTest {

	@Test
	public void pauseAndGameOver() throws Exception {
		Device d = new Device().launch();
		d.tap(420, 462);
		d.tap(168, 167);
		d.waitSeconds(1.6);
		// A DOWN with no UP keeps the pad pressed, so the player is still walking when pause is
		// tapped.
		touch(d, MotionEvent.ACTION_DOWN, PAD + 60, PAD_Y); // walking right
		d.waitSeconds(0.5);
		d.tap(783, 49);
		String s = d.screen();
		// Pausing stops the music and hides the pad from the screen listing.
		assertTrue(s, s.contains("popup: bg_pause.png") && s.contains("btn_restart.png") && s.contains("music: silent") && !s.contains("pad "));
		EnemySprite e = enemy(d);
		// Timer text and positions are joined into one string so a single comparison shows that
		// nothing moved during the paused second.
		String still = text(d, "mTxtTime") + e.getX() + e.getY() + game(d).player.getX();
		d.waitSeconds(1);
		assertEquals(still, text(d, "mTxtTime") + e.getX() + e.getY() + game(d).player.getX());
		d.tap(391, 325); // Resume
		assertTrue(!game(d).hasChildScene() && d.screen().contains("music: track 2 playing"));
		d.waitSeconds(1);
		assertEquals("1:57", text(d, "mTxtTime")); // 3.1 s played, counted from 1 s after the load
		// Releases the pad that has been pressed since before the pause.
		touch(d, MotionEvent.ACTION_UP, PAD + 60, PAD_Y);

		d.back();
		sounds();
		Scene pause = game(d).getChildScene(); // opened a second time: one panel, five buttons
		// A second panel added on reopening, or doubled touch areas, would break these counts.
		assertTrue(pause.getChildCount() == 1 && pause.getTouchAreas().size() == 5);
		d.tap(478, 220); // sound effects off
		d.tap(315, 220); // music off
		s = d.screen();
		assertTrue(s, GameSoundManager.INSTANCE.isMuteSfx() && s.contains("sfx_icon.png #1") && s.contains("bgm_icon.png #1"));
		d.tap(391, 325);
		// With effects muted, the Resume tap records no sound, and the music stays off.
		assertTrue(d.screen().contains("music: silent") && sounds().isEmpty());
		d.back();
		d.tap(478, 220);
		d.tap(315, 220);
		// After both are switched back on, exactly one click has been recorded across the two
		// taps.
		assertEquals("click", sounds());
		d.tap(391, 396); // Restart
		s = d.screen();
		// Restart resets the countdown to 2:00, closes the popup, plays track 2 again and puts the
		// enemy back at x 704.
		assertTrue(s, s.contains("\"2:00\"") && !s.contains("popup:") && s.contains("music: track 2 playing") && enemy(d).getX() == 704);

		d.waitSeconds(2);
		// Going to the background pauses the game: after the return the pause popup is shown and
		// the timer text has not moved through two more seconds.
		d.background();
		still = text(d, "mTxtTime");
		d.foreground();
		d.waitSeconds(2);
		assertTrue(d.screen().contains("popup: bg_pause.png") && text(d, "mTxtTime").equals(still));
		d.tap(391, 325);
		d.waitSeconds(1);
		// Resume lets the countdown run again.
		assertNotEquals(still, text(d, "mTxtTime"));
		d.back();
		d.tap(391, 472); // Stage select
		assertTrue(d.screen().startsWith("scene: StagesScene") && d.screen().contains("music: track 0 playing"));

		// Game over: the fourth hit, then the countdown running out
		d.tap(168, 167);
		// Waits up to 1150 steps of 0.1 s, 115 s of game time, which is within the 2:00 countdown,
		// for the game-over popup.
		for (int i = 0; i < 1150 && !game(d).hasChildScene(); i++)
			d.waitSeconds(0.1);
		s = d.screen();
		assertTrue(s, s.contains("popup: bg_gameover.png") && s.contains("music: silent") && sounds().contains("gameover"));
		// After the last hit mLife has reached -1.
		assertEquals(-1, (int) get(d, "mLife"));
		d.tap(416, 293); // Try again
		// Try again restores three lives and the stage music.
		assertTrue(!game(d).hasChildScene() && text(d, "mTxtLife").equals("x3") && d.screen().contains("music: track 2 playing"));
		d.waitSeconds(1.5);
		Timer timer = get(d, "mTimer"); // 1:59 of play are over
		// Moving m_startTime back by 119000 adds 1:59 of elapsed time to the 1.5 s just waited, so
		// the next frame shows 0:00.
		ReflectionHelpers.setField(timer, "m_startTime", (long) ReflectionHelpers.getField(timer, "m_startTime") - 119_000);
		d.waitSeconds(0.1);
		assertTrue(d.screen().contains("popup: bg_gameover.png") && text(d, "mTxtTime").equals("0:00") && sounds().contains("gameover"));
		// The game-over panel's Stage select leads to StagesScene.
		d.tap(416, 362); // Stage select
		assertTrue(d.screen().startsWith("scene: StagesScene"));
	}
}

/*
 * Runs stage 1 as a guest and uses each power through its HUD button, checking the effect sound,
 * the charge count and what changes on the enemy or the clock. Each call to sounds() reads and
 * also clears the effects played, so it sees only what happened since the call before. Each use
 * takes one charge, so one use of each leaves all three labels at 2, and two more Death Wishes use
 * up the last one.
 */
package com.dalreto.games.arcade.escapeordie;

import static com.dalreto.games.arcade.escapeordie.Play.*;
import static org.junit.Assert.*;

import com.dalreto.games.arcade.escapeordie.objects.EnemySprite;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The powers on stage 1: Death Wish, Time Freeze, Slow; each use takes a saved charge; none left, nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class PowersTest {

	@Test
	public void powers() throws Exception {
		Device d = new Device().launch();
		d.tap(420, 462);
		d.tap(168, 167);
		d.waitSeconds(1.5);
		// Drops the menu click and anything else played so far, so the next check starts empty.
		sounds();
		GameManager g = GameManager.getInstance();
		EnemySprite e = enemy(d);
		d.tap(DEATH, POWER_Y);
		assertTrue(!e.isVisible() && e.getSpriteEffect().isVisible());
		assertEquals("death 2", sounds() + " " + g.getDeath());
		// Still hidden 1.8 s after the Death Wish; the next 0.2 s brings it back.
		d.waitSeconds(1.8);
		assertFalse(e.isVisible());
		d.waitSeconds(0.2); // back at its start point
		assertTrue(e.isVisible() && e.getX() == 704 && e.getY() == 64 && !e.getSpriteEffect().isVisible());

		Sprite mark = get(d, "mTimerEx");
		d.tap(TIME, POWER_Y);
		String time = text(d, "mTxtTime");
		assertEquals("time_stop 2 true", sounds() + " " + g.getTimeStop() + " " + mark.isVisible());
		// The time is unchanged at 9.8 s and has moved by 11.1 s, so the freeze ends between the
		// two.
		d.waitSeconds(9.8);
		assertTrue(mark.isVisible() && time.equals(text(d, "mTxtTime")));
		d.waitSeconds(1.3);
		assertTrue(!mark.isVisible() && !time.equals(text(d, "mTxtTime")));

		d.tap(SLOW, POWER_Y);
		assertEquals("slowdown 2 0.6 1.0", sounds() + " " + g.getSlow() + " " + e.getAlpha() + " " + ReflectionHelpers.getField(e, "mEnemySpeed"));
		d.waitSeconds(6.1);
		assertEquals("1.0 2.5", e.getAlpha() + " " + ReflectionHelpers.getField(e, "mEnemySpeed"));
		assertEquals("222", text(d, "mTxtDeathWish") + text(d, "mTxtTimeFreeze") + text(d, "mTxtSlow"));

		for (int i = 0; i < 2; i++, d.waitSeconds(2.1))
			d.tap(DEATH, POWER_Y);
		sounds();
		d.tap(DEATH, POWER_Y); // none left
		assertTrue(e.isVisible() && g.getDeath() == 0 && text(d, "mTxtDeathWish").equals("0") && sounds().isEmpty());
	}
}

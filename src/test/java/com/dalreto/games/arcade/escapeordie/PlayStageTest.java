package com.dalreto.games.arcade.escapeordie;

import static com.dalreto.games.arcade.escapeordie.Play.*;
import static org.junit.Assert.*;

import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.dalreto.games.arcade.escapeordie.achievements.AchChecker;
import com.dalreto.games.arcade.escapeordie.misc.Map;
import com.dalreto.games.arcade.escapeordie.misc.Timer;
import com.dalreto.games.arcade.escapeordie.objects.*;
import com.dalreto.games.arcade.escapeordie.utils.AstarPathFinding;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.*;
import org.andengine.extension.tmx.TMXLayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stage 1: HUD and countdown, pad and walls, the enemy and one life a hit, crystals, gate, coin, finish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class PlayStageTest {

	private Device d;

	@Test
	public void playStageOne() throws Exception {
		// test-only: Death Wishes enough to keep the enemy away on a long way round
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("DEATH_KEY", 6).commit();
		d = new Device().launch();
		d.tap(420, 462);
		d.tap(168, 167);
		String s = d.screen();
		for (String t : new String[] {"\"2:00\"", "\"x3\"", "\"30\"", "\"6\"", "\"3\"", "music: track 2 playing"})
			assertTrue(t + s, s.contains(t));
		assertEquals("click", sounds());
		EnemySprite e = enemy(d);
		d.waitSeconds(0.3); // the enemy and the countdown wait
		assertTrue(e.getX() == 704 && e.getY() == 64 && text(d, "mTxtTime").equals("2:00"));
		d.waitSeconds(0.4); // off along its path, tile by tile
		assertTrue((e.getX() != 704 || e.getY() != 64) && (e.getX() % 32 == 0 || e.getY() % 32 == 0));

		CustomAnimatedSprite p = game(d).player;
		touch(d, MotionEvent.ACTION_DOWN, PAD - 60, PAD_Y);
		d.waitSeconds(1);
		assertTrue(p.isAnimationRunning() && p.getCurrentTileIndex() >= 3 && p.getCurrentTileIndex() <= 5);
		touch(d, MotionEvent.ACTION_UP, PAD - 60, PAD_Y);
		d.waitSeconds(0.1);
		assertTrue(p.getX() < 32.5 && !p.isAnimationRunning() && p.getCurrentTileIndex() == 4); // the wall stopped him
		assertEquals("1:59", text(d, "mTxtTime"));

		for (int i = 0; i < 900 && life() == 3; i++)
			d.waitSeconds(0.1);
		d.waitSeconds(0.2);
		assertTrue(text(d, "mTxtLife").equals("x2") && p.getX() == 64 && p.getY() == 224 && game(d).invulnerable);
		d.waitSeconds(2.5);
		assertEquals(2, life()); // untouchable, however close the enemy

		go(2, 1, 0); // along row 7: the crystals at columns 6 and 10
		go(1.33, 1, 0);
		assertEquals("110", icons());
		CustomAnimatedSprite gate = get(d, "mExit");
		at(704);
		d.waitSeconds(0.6);
		assertTrue(p.onCollisionWith(gate) && !game(d).hasChildScene()); // the gate is shut
		at(384);
		go(2.67, 1, 0); // the third crystal opens it
		assertTrue(icons().equals("111") && gate.getCurrentTileIndex() > 0);
		assertEquals("key gate death", sounds());
		go(2.2, 0, 1); // down column 20 to the wall, past a coin
		assertTrue(text(d, "mTxtCoin").equals("31") && !game(d).invulnerable && p.isVisible());
		go(1.3, 1, 0, 0.7, 0, 0); // to the corner, up to row 7, left into the gate
		go(1.95, 0, -1, 0.33, -1, 0, 0.3, 0, 0);

		s = d.screen();
		assertTrue(s, s.contains("\"STAGE 1 COMPLETE\"") && s.contains("\"x1\"") && s.contains("music: silent"));
		assertEquals("coin win death", sounds());
		GameManager g = GameManager.getInstance();
		Timer timer = get(d, "mTimer");
		int rank = g.getRank(0);
		assertEquals(g.getCurrentRank(timer.countDownMinutes, timer.countDownSeconds), rank);
		assertEquals(rank - 2, ((TiledSprite) panel(d).getChildByIndex(1)).getCurrentTileIndex());
		assertTrue(g.getRank(1) == 1 && g.getTotalCoins() == 31 && g.getHighScore() == timer.getScoreTime() + 1);
		assertEquals(1, AchChecker.getInstance(d.activity).getSteps(AchChecker.COIN_STEPS));

		// the enemy's way: from (2,3) round walls at (3,2), (6,3) and (6,4) to (7,4) is 8 steps, a line each and one at the end
		TMXLayer blocks = g.getBlockLayer();
		for (Point w : new Point[] {new Point(3, 2), new Point(6, 3), new Point(6, 4)})
			blocks.getTMXTiles()[w.y][w.x] = blocks.getTMXTile(0, 0);
		e.setPosition(64, 96);
		e.hintToTarget(new AstarPathFinding(game(d), Map.getInstance(), e, d.activity.getVertexBufferObjectManager()), new Point(7, 4));
		int lines = 0;
		for (int i = 0; i < game(d).getChildCount(); i++)
			lines += game(d).getChildByIndex(i) instanceof Line ? 1 : 0;
		assertEquals(9, lines);
	}

	private int life() {
		return get(d, "mLife");
	}

	private String icons() {
		String r = "";
		for (Sprite i : Play.<Sprite[]>get(d, "mCrystalIcon"))
			r += i.isVisible() ? 1 : 0;
		return r;
	}

	/** Puts the player on row 7 at X, as a hit puts him back at the start. */
	private void at(int x) {
		game(d).player.setBodyPositionOnScreen(new Point(x, 224), Play.<Body>get(d, "mPlayerBody"));
	}

	/** A Death Wish, then the legs walked. */
	private void go(double... legs) {
		d.tap(DEATH, POWER_Y);
		walk(d, legs);
	}
}

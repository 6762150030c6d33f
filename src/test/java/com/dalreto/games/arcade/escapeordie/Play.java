package com.dalreto.games.arcade.escapeordie;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;

import com.dalreto.games.arcade.escapeordie.objects.EnemySprite;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** What the stage tests share: the stage's state, the pad, the Death Wish run to the gate, the effects played. */
final class Play {
	static final float PAD = 120, PAD_Y = 460, DEATH = 533, TIME = 601, SLOW = 669, POWER_Y = 47; // centres

	static GameScene game(Device d) {
		return (GameScene) d.activity.getEngine().getScene();
	}

	static <T> T get(Device d, String field) {
		return ReflectionHelpers.getField(game(d), field);
	}

	static String text(Device d, String field) {
		return Play.<Text>get(d, field).getText().toString();
	}

	static EnemySprite enemy(Device d) {
		return Play.<List<EnemySprite>>get(d, "mEnemies").get(0);
	}

	/** The panel of the popup opened last. */
	static Entity panel(Device d) {
		Entity popup = game(d).getChildScene();
		return (Entity) popup.getChildByIndex(popup.getChildCount() - 1);
	}

	/** Presses or releases the screen at X,Y. */
	static void touch(Device d, int action, float x, float y) {
		d.touch(action, x, y, SystemClock.uptimeMillis());
	}

	/** For each triple S X Y: the pad held S seconds towards X,Y (each -1, 0 or 1); at 0,0 no touch for S seconds. */
	static void walk(Device d, double... legs) {
		for (int i = 0; i < legs.length; i += 3)
			if (legs[i + 1] == 0 && legs[i + 2] == 0)
				d.waitSeconds(legs[i]);
			else
				d.hold(PAD + 60 * (float) legs[i + 1], PAD_Y + 60 * (float) legs[i + 2], legs[i]);
	}

	/** From the start along row 7 through the crystals to the gate, the enemy kept away by three Death Wishes. */
	static void deathWishRun(Device d) {
		for (int i = 0; i < 3; i++) {
			d.tap(DEATH, POWER_Y);
			walk(d, i < 2 ? 2.1 : 2.8, 1, 0);
		}
	}

	/** The effects played since the last call, by asset name, in a fixed order. */
	static String sounds() {
		ShadowSoundPool pool = shadowOf(ReflectionHelpers.<SoundPool>getField(ResourcesManager.INSTANCE.sfx_click, "mSoundPool"));
		String r = "";
		for (String n : "click coin key gate win win_final gameover death slowdown time_stop".split(" "))
			if (pool.wasPathPlayed("mfx/sfx_" + n + ".mp3"))
				r += (r.isEmpty() ? "" : " ") + n;
		pool.clearPlayed();
		return r;
	}
}

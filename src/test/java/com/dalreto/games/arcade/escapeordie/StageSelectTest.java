package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Play as guest, paging and starting a stage, Back on stage select. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class StageSelectTest {

	private static final String TILES = "stage_locks.png #(\\d+)", NUMBERS = "text \" (\\d+)\"";
	private Device d;

	@Test
	public void guestStageSelectPagesAndStart() throws Exception {
		// test-only: stage 8 (page 2, second tile) already cleared with rank 3
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("key 7", 3).commit();
		d = new Device().launch();

		d.tap(420, 405); // between Google and Guest, where the hidden Play button lies
		assertTrue(d.screen().startsWith("scene: MenuScene"));
		d.tap(420, 462); // Play as guest
		String s = d.screen();
		assertTrue(s, s.startsWith("scene: StagesScene") && s.contains("text \"Welcome Guest\"") && s.contains("text \"1/5\""));
		assertEquals("100000", join(TILES, s));
		assertEquals("123456", join(NUMBERS, s));

		// "free" fades out and in, again and again
		Sprite free = null;
		for (int i = 0; i < d.activity.getEngine().getScene().getChildCount(); i++) {
			IEntity e = d.activity.getEngine().getScene().getChildByIndex(i);
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getName().equals("free.png"))
				free = (Sprite) e;
		}
		int turns = 0;
		boolean out = false;
		for (int i = 0; i < 80; i++, d.waitSeconds(0.1))
			if (out ? free.getAlpha() > 0.9f : free.getAlpha() < 0.1f) {
				out = !out;
				turns++;
			}
		assertTrue("turns " + turns, turns >= 4);

		page(40, 294, 0, 0, "1/5"); // left arrow on the first page
		page(150, 256, 264, 256, "1/5"); // swipe back on the first page
		page(671, 294, 0, 0, "2/5");
		assertEquals("030000", join(TILES, d.screen()));
		assertEquals("789101112", join(NUMBERS, d.screen()));
		page(264, 256, 150, 256, "3/5"); // swipe between the tiles
		page(264, 256, 244, 256, "3/5"); // 20 px is no swipe
		for (String p : new String[] {"4/5", "5/5", "5/5"})
			page(671, 294, 0, 0, p);
		assertEquals("252627282930", join(NUMBERS, d.screen()));
		page(264, 256, 150, 256, "5/5");
		page(40, 294, 0, 0, "4/5");
		page(150, 256, 264, 256, "3/5");

		d.tap(673, 40); // options: its popup takes the arrow's touch
		page(671, 294, 0, 0, "3/5");
		d.back();
		assertFalse(d.screen().contains("popup:"));
		d.back();
		assertTrue(d.screen().startsWith("scene: MenuScene"));

		d.tap(420, 462);
		page(40, 294, 0, 0, "2/5");
		page(40, 294, 0, 0, "1/5");
		d.tap(360, 167); // stage 2 is locked
		assertTrue(d.screen().startsWith("scene: StagesScene"));
		d.tap(168, 167); // stage 1
		assertTrue(d.screen().startsWith("scene: GameScene"));
		assertEquals(0, GameManager.getInstance().getStage());
	}

	/** A tap (x2 = 0) or a swipe, then the page shown. */
	private void page(float x1, float y1, float x2, float y2, String page) {
		if (x2 == 0)
			d.tap(x1, y1);
		else
			d.swipe(x1, y1, x2, y2);
		String s = d.screen();
		assertTrue(s, s.contains("text \"" + page + "\""));
	}

	private static String join(String pattern, String screen) {
		Matcher m = Pattern.compile(pattern).matcher(screen);
		StringBuilder b = new StringBuilder();
		while (m.find())
			b.append(m.group(1));
		return b.toString();
	}
}

/*
 * Drives the main menu's character popup with Device taps and checks that choosing the female
 * character changes the stored player type only when Select is pressed. Each opening of the popup
 * is checked with assertAnimating, which reads the two preview sprites and tells which one runs
 * its animation. The test then starts stage 1 to check that the chosen texture reaches the
 * GameScene player. The helpers walk the popup's entity tree depth first, so they rely on the two
 * character previews being the last AnimatedSprites found in it.
 */
package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The character popup, closing without Select, choosing and playing with the other one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class CharacterSelectTest {

	@Test
	public void characterPopupSavesOnlyOnSelect() throws Exception {
		Device d = new Device().launch();
		GameManager game = GameManager.getInstance();
		ResourcesManager r = ResourcesManager.INSTANCE;
		d.tap(420, 462);
		d.tap(770, 438); // character button
		// Device.screen lists the popup's panel background first, then the buttons from its touch
		// areas, so the close button comes right after the panel line.
		assertTrue(d.screen().contains("popup: bg_popup.png\n  button btn_close.png"));
		assertAnimating(d, r.maleTexture);

		d.tap(449, 270); // female, then close without Select
		assertAnimating(d, r.femaleTexture);
		d.tap(542, 166);
		assertFalse(d.activity.getEngine().getScene().hasChildScene());
		// Closing discards the tapped choice: the type stays 0, the one shown by the male texture,
		// and the menu button keeps tile 0.
		assertEquals(0, game.getPlayerType());
		assertTrue(d.screen().contains("button male_char.png #0 [738,406"));

		d.tap(770, 438);
		assertAnimating(d, r.maleTexture);
		d.tap(449, 270); // female, Select
		d.tap(364, 407);
		assertFalse(d.activity.getEngine().getScene().hasChildScene());
		assertEquals(1, game.getPlayerType());
		// Select writes the choice to the default shared preferences; the -1 fallback makes a
		// missing key fail here instead of passing as 0.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(d.activity).getInt("CHAR_KEY", -1));
		assertTrue(d.screen().contains("button female_char.png #1 [738,406"));

		d.tap(168, 167); // stage 1, played by her
		// assertSame checks that the player uses the very region object held by ResourcesManager,
		// not just an equal one.
		assertSame(r.femaleTexture, ((GameScene) d.activity.getEngine().getScene()).player.getTextureRegion());
	}

	/** The popup built last shows the character of this texture animating and the other still. */
	private static void assertAnimating(Device d, Object texture) {
		List<AnimatedSprite> found = new ArrayList<>();
		collect(d.activity.getEngine().getScene().getChildScene(), found);
		// The last two sprites found are taken as male then female, so any AnimatedSprite added
		// after them in the tree would shift this pick.
		AnimatedSprite male = found.get(found.size() - 2), female = found.get(found.size() - 1);
		// Each assert expects a running animation only where the sprite's texture is the given
		// one: with the female texture, male must be still and female running.
		assertEquals(texture == male.getTextureRegion(), male.isAnimationRunning());
		assertEquals(texture == female.getTextureRegion(), female.isAnimationRunning());
	}

	private static void collect(IEntity e, List<AnimatedSprite> found) {
		if (e instanceof AnimatedSprite)
			found.add((AnimatedSprite) e);
		// Recurses into every child whatever its visibility, so hidden sprites are collected as
		// well.
		for (int i = 0; i < ((Entity) e).getChildCount(); i++)
			collect(((Entity) e).getChildByIndex(i), found);
	}
}

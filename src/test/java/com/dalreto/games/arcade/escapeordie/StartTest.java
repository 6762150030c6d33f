/*
 * Launches the game and checks the state after start-up: the menu scene with its music, banner and
 * buttons, every public resource slot of ResourcesManager filled, and the first stage's map read
 * into Map. For the map checks the stage is set on GameManager first, and its TMX map is fed to
 * initMapAttributes before any point or wall is read.
 */
package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;
import com.dalreto.games.arcade.escapeordie.misc.Map;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class StartTest {

	@Test
	public void startLoadsEverythingAndShowsTheMainMenu() throws Exception {
		Device device = new Device().launch();

		assertTrue(device.activity.getEngine().getScene() instanceof MenuScene);
		assertTrue(BgmHandler.BGM == ResourcesManager.INSTANCE.bgm_menu && BgmHandler.BGM.isPlaying());
		String screen = device.screen();
		assertTrue(screen, screen.contains("banner: visible"));
		for (String button : new String[] {"btn_rate", "btn_share", "btn_option", "btn_info", "btn_play_google", "btn_play_guest"})
			assertTrue(button, screen.contains("button " + button + ".png"));
		assertFalse("Play is hidden while signed out", screen.contains("button btn_play.png"));

		// loadGameObjects and loadAudio leave no slot empty: every map, layer, texture, sheet and sound
		for (Field field : ResourcesManager.class.getFields()) {
			// Static fields are skipped, so only the slots held by INSTANCE itself are checked.
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			Object value = field.get(ResourcesManager.INSTANCE);
			assertNotNull(field.getName(), value);
			// Arrays such as bgLayer and blockLayer are checked element by element, so a single
			// null fails with its name and index, for example blockLayer[3].
			if (value.getClass().isArray())
				for (int i = 0; i < Array.getLength(value); i++)
					assertNotNull(field.getName() + "[" + i + "]", Array.get(value, i));
		}

		// the shipped maps reach the game: layers found by name, walls by their property, objects
		assertEquals("bg", ResourcesManager.INSTANCE.bgLayer[0].getName());
		assertEquals("blocks", ResourcesManager.INSTANCE.blockLayer[0].getName());
		// Stage index 0 is stage 1, and getTMXMap is read only after it is set.
		GameManager.getInstance().setStage(0);
		Map map = Map.getInstance();
		map.initMapAttributes(GameManager.getInstance().getTMXMap());
		assertEquals(new Point(2, 7), map.getStartPoint());
		assertEquals(new Point(22, 7), map.getFinishPoint());
		// List equality depends on order, so the crystals must come back left to right along row
		// 7.
		assertEquals(Arrays.asList(new Point(6, 7), new Point(10, 7), new Point(14, 7)), map.getCrystalPositions());
		assertEquals(1, map.getEnemyPositions(0).size());
		assertTrue(map.getEnemyPositions(1).isEmpty());
		assertTrue("the edge is wall", map.isWallAtCoord(new Point(0, 7)));
		assertFalse("inside is floor", map.isWallAtCoord(new Point(5, 7)));
	}
}

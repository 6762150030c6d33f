/*
 * Calls the texture pack, TMX and music loaders directly on the app's assets, outside the game.
 * One case reads the menu sheet and checks regions by index. The other asks for assets that do not
 * exist and expects each loader's own exception type. Because fail() follows each load, a load
 * that returns normally fails the test.
 */
package com.dalreto.games.arcade.escapeordie.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

	/**
	 * The application context supplies the assets for every load; no activity or engine is
	 * started.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void sheetRegionsKeepTheirIdsAndSizes() throws Exception {
		// Index 0 must be the full 820 by 580 background and index 4 the Google play button, 80 px
		// high; a delta of 0 means the sizes must match exactly.
		TexturePackTextureRegionLibrary menu = new TexturePackLoader(new TextureManager(), "gfx/spritesheets/")
				.loadFromAsset(context.getAssets(), "menu.xml").getTexturePackTextureRegionLibrary();
		ITextureRegion background = menu.get(0);
		assertEquals(820f, background.getWidth(), 0);
		assertEquals(580f, background.getHeight(), 0);
		assertEquals("btn_play_google.png", menu.get(4).getName());
		assertEquals(80f, menu.get(4).getHeight(), 0);
	}

	@Test
	public void missingAssetsAreReportedAsTheLoaderCatchBlocksExpect() throws Exception {
		try {
			new TMXLoader(context, new TextureManager(), TextureOptions.BILINEAR).loadFromAsset(context, "tmx/stage99.tmx");
			fail();
		} catch (TMXLoadException expected) {
		}
		try {
			new TexturePackLoader(new TextureManager(), "gfx/spritesheets/").loadFromAsset(context.getAssets(), "none.xml");
			fail();
		} catch (TexturePackParseException expected) {
		}
		try {
			MusicFactory.createMusicFromAsset(new MusicManager(), context, "mfx/none.mp3");
			fail();
		} catch (IOException expected) {
		}
	}
}

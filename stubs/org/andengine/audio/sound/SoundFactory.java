/* Stand-in for AndEngine's SoundFactory: loads an asset into the SoundManager's SoundPool. */
package org.andengine.audio.sound;

import android.content.Context;
import android.media.SoundPool;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final SoundPool soundPool = pSoundManager.getSoundPool();
		/* Opening the asset fails on a missing file. The pool loads by asset path: loading from a descriptor gave every
		 * sound the same id 0 under Robolectric, while its SoundPool shadow gives each path its own id and records what played. */
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Sound(soundPool, soundPool.load(sAssetBasePath + pAssetPath, 1));
	}
}

/* Stand-in for AndEngine's SoundFactory: loads an asset into the SoundManager's SoundPool. */
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final SoundPool soundPool = pSoundManager.getSoundPool();
		/* As in MusicFactory, the descriptor stays open, held by the Sound (opening it also fails on a missing asset).
		 * The pool loads by asset path: loading from the descriptor gave every sound the same id 0 under Robolectric,
		 * while its SoundPool shadow gives each path its own id and records what played. */
		final AssetFileDescriptor fd = pContext.getAssets().openFd(sAssetBasePath + pAssetPath);
		return new Sound(soundPool, soundPool.load(sAssetBasePath + pAssetPath, 1), fd);
	}
}

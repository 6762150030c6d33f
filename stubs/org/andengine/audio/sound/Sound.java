/* Stand-in for AndEngine's Sound: one sound loaded into its SoundManager's SoundPool. */
package org.andengine.audio.sound;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

public class Sound {
	private final SoundPool mSoundPool;
	private final int mSoundID;
	/* Kept only so that the open descriptor is not finalized (see SoundFactory). */
	private final AssetFileDescriptor mAssetFileDescriptor;

	Sound(final SoundPool pSoundPool, final int pSoundID, final AssetFileDescriptor pAssetFileDescriptor) {
		this.mSoundPool = pSoundPool;
		this.mSoundID = pSoundID;
		this.mAssetFileDescriptor = pAssetFileDescriptor;
	}

	public void play() {
		this.mSoundPool.play(this.mSoundID, 1, 1, 1, 0, 1);
	}
}

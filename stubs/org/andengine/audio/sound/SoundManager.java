/* Stand-in for AndEngine's SoundManager: owns the one SoundPool that all Sounds play from. */
package org.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private SoundPool mSoundPool;

	synchronized SoundPool getSoundPool() {
		if(this.mSoundPool == null) {
			this.mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
		}
		return this.mSoundPool;
	}
}

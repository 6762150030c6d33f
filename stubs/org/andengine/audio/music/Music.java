/* Stand-in for AndEngine's Music: wraps a prepared android.media.MediaPlayer. */
package org.andengine.audio.music;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.andengine.audio.music.exception.MusicReleasedException;

/**
 * Unlike AndEngine's Music, this stub keeps no MusicManager, so release() does not remove the
 * music from one.
 */
public class Music {
	private MediaPlayer mMediaPlayer;
	/* Kept only so that the open descriptor is not finalized (see MusicFactory). */
	private final AssetFileDescriptor mAssetFileDescriptor;

	Music(final MediaPlayer pMediaPlayer, final AssetFileDescriptor pAssetFileDescriptor) {
		this.mMediaPlayer = pMediaPlayer;
		this.mAssetFileDescriptor = pAssetFileDescriptor;
	}

	public MediaPlayer getMediaPlayer() throws MusicReleasedException {
		if(this.mMediaPlayer == null) {
			throw new MusicReleasedException();
		}
		return this.mMediaPlayer;
	}

	public boolean isPlaying() {
		return this.getMediaPlayer().isPlaying();
	}

	public void play() {
		this.getMediaPlayer().start();
	}

	public void pause() {
		this.getMediaPlayer().pause();
	}

	public void resume() {
		this.getMediaPlayer().start();
	}

	public void stop() {
		this.getMediaPlayer().stop();
	}

	public void seekTo(final int pMilliseconds) {
		this.getMediaPlayer().seekTo(pMilliseconds);
	}

	public void setLooping(final boolean pLooping) {
		this.getMediaPlayer().setLooping(pLooping);
	}

	public void release() {
		this.getMediaPlayer().release();
		this.mMediaPlayer = null;
	}
}

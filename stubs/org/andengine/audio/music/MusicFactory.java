/* Stand-in for AndEngine's MusicFactory: a Music on a MediaPlayer prepared from the asset's file descriptor. */
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		/* The descriptor stays open, held by the Music: closing it fails under Robolectric on Java 17 unless
		 * java.io is opened to it (--add-opens java.base/java.io=ALL-UNNAMED). */
		final AssetFileDescriptor fd = pContext.getAssets().openFd(sAssetBasePath + pAssetPath);
		final MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		mediaPlayer.prepare();
		return new Music(mediaPlayer, fd);
	}
}

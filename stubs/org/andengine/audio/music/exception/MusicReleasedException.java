/* Stand-in for AndEngine's MusicReleasedException: a Music was used after release(). */
package org.andengine.audio.music.exception;

public class MusicReleasedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}

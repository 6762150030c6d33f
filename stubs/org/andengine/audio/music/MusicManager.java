/* Stand-in for AndEngine's MusicManager: the owner passed to MusicFactory (each Music holds its own MediaPlayer). */
package org.andengine.audio.music;

public class MusicManager {
}

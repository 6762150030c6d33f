/* Stand-in for AndEngine's FPSCounter: counts updates per second of game time. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSCounter implements IUpdateHandler {
	private float mSeconds;
	private int mFrames;

	public float getFPS() {
		return this.mSeconds > 0 ? this.mFrames / this.mSeconds : 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSeconds += pSecondsElapsed;
		this.mFrames++;
	}

	@Override
	public void reset() {
		this.mSeconds = 0;
		this.mFrames = 0;
	}
}

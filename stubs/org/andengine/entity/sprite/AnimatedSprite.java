/* Stand-in for AndEngine's AnimatedSprite (no rendering): plays tiles for given durations (ms) as it is updated,
 * looping or once. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private long[] mDurations;
	private int[] mFrames;
	private int mFrame;
	private float mFrameElapsed;
	private boolean mLoop;
	private boolean mRunning;
	private IAnimationListener mListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.start(pFrameDurations, frames, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		this.animate(pFrameDurations, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[pFrameDurations.length];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = i;
		}
		this.start(pFrameDurations, frames, pLoop, pAnimationListener);
	}

	/**
	 * Nothing checks that there is one duration per frame: extra durations go unused, and too few
	 * fail with an index error in onManagedUpdate, whereas AndEngine throws
	 * IllegalArgumentException when the counts differ.
	 */
	private void start(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mListener = pAnimationListener;
		this.mFrame = 0;
		this.mFrameElapsed = 0;
		this.mRunning = true;
		this.setCurrentTileIndex(pFrames[0]);
		if(pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoop ? -1 : 0);
		}
	}

	public boolean isAnimationRunning() {
		return this.mRunning;
	}

	public void stopAnimation() {
		this.mRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mRunning) {
			this.mFrameElapsed += pSecondsElapsed * 1000;
			final IAnimationListener listener = this.mListener;
			while(this.mRunning && this.mFrameElapsed >= this.mDurations[this.mFrame]) {
				this.mFrameElapsed -= this.mDurations[this.mFrame];
				int next = this.mFrame + 1;
				if(next == this.mFrames.length) {
					if(!this.mLoop) {
						this.mRunning = false;
						if(listener != null) {
							listener.onAnimationFinished(this);
						}
						break;
					}
					next = 0;
					if(listener != null) {
						listener.onAnimationLoopFinished(this, -1, -1);
					}
				}
				final int old = this.mFrame;
				this.mFrame = next;
				this.setCurrentTileIndex(this.mFrames[next]);
				if(listener != null) {
					listener.onAnimationFrameChanged(this, old, next);
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}

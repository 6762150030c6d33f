/* Stand-in for AndEngine's PathModifier: moves the entity's top-left through the path's points, the duration spread
 * over the segments by length. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class PathModifier extends EntityModifier {
	private final Path mPath;
	private final IPathModifierListener mListener;
	private final float[] mSegmentDurations;
	private boolean mStarted;
	private boolean mInSegment;
	private int mSegment;
	private float mSegmentElapsed;

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pListener) {
		this.mPath = pPath;
		this.mListener = pListener;
		// A path of fewer than two points gives no segments, so the modifier reports started and
		// finished on its first update, where AndEngine's PathModifier throws
		// IllegalArgumentException.
		final int segments = Math.max(0, pPath.mCount - 1);
		this.mSegmentDurations = new float[segments];
		float length = 0;
		for(int i = 0; i < segments; i++) {
			length += pPath.length(i);
		}
		for(int i = 0; i < segments; i++) {
			this.mSegmentDurations[i] = length > 0 ? pDuration * pPath.length(i) / length : pDuration / segments;
		}
	}

	/* At most one waypoint event ends an update, so once a listener unregisters this modifier it hears no more. */
	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			this.mListener.onPathStarted(this, pEntity);
		}
		// The finish is only seen on the update after the last waypoint ends, where AndEngine's
		// PathModifier reports it in the same update.
		if(this.mSegment >= this.mSegmentDurations.length) {
			this.mFinished = true;
			this.mListener.onPathFinished(this, pEntity);
			return 0;
		}
		if(!this.mInSegment) {
			this.mInSegment = true;
			this.mListener.onPathWaypointStarted(this, pEntity, this.mSegment);
		}
		final int i = this.mSegment;
		final float duration = this.mSegmentDurations[i];
		this.mSegmentElapsed += pSecondsElapsed;
		final float progress = duration > 0 ? Math.min(1, this.mSegmentElapsed / duration) : 1;
		((Entity) pEntity).setPosition(this.mPath.mXs[i] + (this.mPath.mXs[i + 1] - this.mPath.mXs[i]) * progress,
				this.mPath.mYs[i] + (this.mPath.mYs[i + 1] - this.mPath.mYs[i]) * progress);
		if(this.mSegmentElapsed >= duration) {
			this.mSegmentElapsed -= duration;
			this.mInSegment = false;
			this.mSegment++;
			this.mListener.onPathWaypointFinished(this, pEntity, i);
		}
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mInSegment = false;
		this.mSegment = 0;
		this.mSegmentElapsed = 0;
		this.mFinished = false;
	}

	public static class Path {
		private final float[] mXs;
		private final float[] mYs;
		private int mCount;

		public Path(final int pLength) {
			this.mXs = new float[pLength];
			this.mYs = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			this.mXs[this.mCount] = pX;
			this.mYs[this.mCount] = pY;
			this.mCount++;
			return this;
		}

		private float length(final int pSegment) {
			return (float) Math.hypot(this.mXs[pSegment + 1] - this.mXs[pSegment], this.mYs[pSegment + 1] - this.mYs[pSegment]);
		}
	}

	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}
}

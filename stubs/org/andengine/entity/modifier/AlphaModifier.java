/* Stand-in for AndEngine's AlphaModifier: fades the entity's alpha from one value to another over a duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * This stub casts the entity to Entity, so another IEntity throws ClassCastException; AndEngine
 * sets any IEntity's alpha.
 */
public class AlphaModifier extends EntityModifier {
	private final float mDuration;
	private final float mFromAlpha;
	private final float mToAlpha;
	private float mElapsed;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this.mDuration = pDuration;
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mElapsed);
		this.mElapsed += used;
		final float progress = this.mDuration > 0 ? this.mElapsed / this.mDuration : 1;
		((Entity) pEntity).setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * progress);
		this.mFinished = this.mElapsed >= this.mDuration;
		return used;
	}

	@Override
	public void reset() {
		this.mElapsed = 0;
		this.mFinished = false;
	}
}

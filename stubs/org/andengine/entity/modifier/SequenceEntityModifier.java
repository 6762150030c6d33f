/* Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, then calls onModifierFinished. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * This stub accepts an empty modifier list, unlike AndEngine, which throws
 * IllegalArgumentException for one.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float left = pSecondsElapsed;
		while(!this.mFinished && left > 0) {
			final IEntityModifier current = this.mModifiers[this.mIndex];
			left -= current.onUpdate(left, pEntity);
			if(current.isFinished() && ++this.mIndex == this.mModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pEntity);
				break;
			}
		}
		return pSecondsElapsed - left;
	}

	protected void onModifierFinished(final IEntity pItem) {
	}

	@Override
	public void reset() {
		this.mIndex = 0;
		this.mFinished = false;
		for(final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}

/* Stand-in for AndEngine's EntityModifier: the finished and auto-unregister flags shared by the modifiers. */
package org.andengine.entity.modifier;

public abstract class EntityModifier implements IEntityModifier {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}
}

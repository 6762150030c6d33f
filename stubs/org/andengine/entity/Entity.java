/* Stand-in for AndEngine's Entity (no rendering): a node of the entity tree; x,y = top-left relative to the parent,
 * y down, scale about a scale centre; each update runs its update handlers, entity modifiers, then its children. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private float mX;
	private float mY;
	private float mAlpha = 1;
	private float mScale = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	private boolean mVisible = true;
	/**
	 * The tag starts at 0, where AndEngine's Entity starts it at TAG_INVALID (Integer.MIN_VALUE).
	 */
	private int mTag;
	private Entity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	/**
	 * Sets the parent without a check, where AndEngine's Entity throws IllegalStateException if
	 * the child already has a parent.
	 */
	public void attachChild(final IEntity pEntity) {
		((Entity) pEntity).mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final IEntity pEntity) {
		if(!this.mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	public void detachChildren() {
		for(final IEntity child : this.mChildren) {
			((Entity) child).mParent = null;
		}
		this.mChildren.clear();
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/* Copies are iterated so that callbacks may (un)register; something removed meanwhile is skipped. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			if(this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for(final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0])) {
			if(this.mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if(modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		for(final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			((Entity) child).onUpdate(pSecondsElapsed);
		}
	}

	/* Scene (root) coordinates of a local point: scale about the scale centre, then position, up through the parents. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Ignores rotation and skew and returns a new array on each call, where AndEngine's Entity
		// applies its full transform and fills a shared array that the next call overwrites.
		final float x = this.mX + this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScale;
		final float y = this.mY + this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScale;
		return this.mParent == null ? new float[] {x, y} : this.mParent.convertLocalToSceneCoordinates(x, y);
	}
}

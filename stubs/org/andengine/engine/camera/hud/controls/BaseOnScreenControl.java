/* Stand-in for AndEngine's BaseOnScreenControl (no rendering): base and knob sprites in camera space; a touch on the base
 * sets the value, an up anywhere resets it to (0,0); the listener gets it every interval of updates. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseOnScreenControl extends HUD {
	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private final float mTimeBetweenUpdatesInSeconds;
	private final IOnScreenControlListener mOnScreenControlListener;
	private float mElapsed;
	private boolean mHeld;
	protected float mValueX;
	protected float mValueY;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdatesInSeconds, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		// The pCamera argument is ignored here, where AndEngine's control sets it as its own
		// camera.
		this.mTimeBetweenUpdatesInSeconds = pTimeBetweenUpdatesInSeconds;
		this.mOnScreenControlListener = pOnScreenControlListener;
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					BaseOnScreenControl.this.onControlTouched(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.refreshControlKnobPosition();
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public Sprite getControlKnob() {
		return this.mControlKnob;
	}

	/* Puts the knob's centre on the (scaled) base's centre, moved by the value times half the base's size. */
	public void refreshControlKnobPosition() {
		final float[] base = this.getBaseRectangle();
		final float centerX = (base[0] + base[2]) * 0.5f + this.mValueX * (base[2] - base[0]) * 0.5f;
		final float centerY = (base[1] + base[3]) * 0.5f + this.mValueY * (base[3] - base[1]) * 0.5f;
		this.mControlKnob.setPosition(centerX - this.mControlKnob.getWidth() * 0.5f, centerY - this.mControlKnob.getHeight() * 0.5f);
	}

	/* pRelativeX, pRelativeY: the touch's offset from the base's centre over half its size, each -1..1. */
	protected abstract void onUpdateControlValue(float pRelativeX, float pRelativeY);

	private float[] getBaseRectangle() {
		final float[] a = this.mControlBase.convertLocalToSceneCoordinates(0, 0);
		final float[] b = this.mControlBase.convertLocalToSceneCoordinates(this.mControlBase.getWidth(), this.mControlBase.getHeight());
		return new float[] {a[0], a[1], b[0], b[1]};
	}

	private void onControlTouched(final float pX, final float pY) {
		final float[] base = this.getBaseRectangle();
		final float halfWidth = (base[2] - base[0]) * 0.5f;
		final float halfHeight = (base[3] - base[1]) * 0.5f;
		this.mHeld = true;
		this.onUpdateControlValue(Math.max(-1, Math.min(1, (pX - base[0] - halfWidth) / halfWidth)), Math.max(-1, Math.min(1, (pY - base[1] - halfHeight) / halfHeight)));
		this.refreshControlKnobPosition();
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if(this.mHeld && pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			this.mHeld = false;
			this.mValueX = 0;
			this.mValueY = 0;
			this.refreshControlKnobPosition();
		}
		return handled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		this.mElapsed += pSecondsElapsed;
		// Calls the listener at most once per update, and any surplus time carries into later
		// updates, where AndEngine's control uses an auto-resetting TimerHandler that can call it
		// several times in one long update.
		if(this.mElapsed >= this.mTimeBetweenUpdatesInSeconds) {
			this.mElapsed -= this.mTimeBetweenUpdatesInSeconds;
			this.mOnScreenControlListener.onControlChange(this, this.mValueX, this.mValueY);
		}
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}

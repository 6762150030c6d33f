/* Stand-in for AndEngine's ButtonSprite (no rendering): pressed on a touch down (showing tile 1 when it has a pressed
 * region), clicked on a touch up inside after a down on it, then back to tile 0. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private final OnClickListener mOnClickListener;
	private final boolean mHasPressedRegion;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, new ITextureRegion[] {pNormalTextureRegion}, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
		this.mHasPressedRegion = false;
	}

	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
		this.mHasPressedRegion = false;
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, new ITextureRegion[] {pNormalTextureRegion, pPressedTextureRegion}, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
		this.mHasPressedRegion = true;
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager, (OnClickListener) null);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager, null);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// AndEngine returns true for every action and goes back to the normal state on a cancel or
		// on a touch outside the button; here other actions are refused, and a press lasts until
		// the next up on the button.
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mPressed = true;
				if(this.mHasPressedRegion) {
					this.setCurrentTileIndex(1);
				}
				return true;
			case TouchEvent.ACTION_MOVE:
				return this.mPressed;
			case TouchEvent.ACTION_UP:
				if(!this.mPressed) {
					return false;
				}
				this.mPressed = false;
				if(this.mHasPressedRegion) {
					this.setCurrentTileIndex(0);
				}
				if(this.mOnClickListener != null) {
					this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return true;
			default:
				return false;
		}
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}

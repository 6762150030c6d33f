/* Stand-in for AndEngine's DigitalOnScreenControl: the value per axis is -1, 0 or 1 — the axis with the larger offset
 * from the base's centre wins, the other is 0; a small dead zone round the centre gives (0,0). */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DigitalOnScreenControl extends BaseOnScreenControl {
	private static final float DEAD_ZONE = 0.2f;

	public DigitalOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdatesInSeconds, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdatesInSeconds, pVertexBufferObjectManager, pOnScreenControlListener);
	}

	@Override
	protected void onUpdateControlValue(final float pRelativeX, final float pRelativeY) {
		if(Math.max(Math.abs(pRelativeX), Math.abs(pRelativeY)) < DEAD_ZONE) {
			this.mValueX = 0;
			this.mValueY = 0;
		} else if(Math.abs(pRelativeX) > Math.abs(pRelativeY)) {
			this.mValueX = Math.signum(pRelativeX);
			this.mValueY = 0;
		} else {
			this.mValueX = 0;
			this.mValueY = Math.signum(pRelativeY);
		}
	}
}

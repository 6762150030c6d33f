/* Stand-in for AndEngine's CameraScene (no rendering): a scene whose children and touches are in camera (screen) space. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	private final Camera mCamera;

	/* With a null camera (HUD) touches arrive already in camera space. */
	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	protected TouchEvent convertTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(this.mCamera == null) {
			return pSceneTouchEvent;
		}
		return new TouchEvent(pSceneTouchEvent.getAction(), pSceneTouchEvent.getX() - this.mCamera.getXMin(),
				pSceneTouchEvent.getY() - this.mCamera.getYMin(), pSceneTouchEvent.getMotionEvent());
	}
}

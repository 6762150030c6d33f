/* Stand-in for AndEngine's RenderSurfaceView: a plain View that draws nothing and hands its touches to the engine,
 * scaled from view pixels to camera pixels. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;

public class RenderSurfaceView extends View {
	private Engine mEngine;
	private IRendererListener mRendererListener;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
		this.mRendererListener = pRendererListener;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final Camera camera = this.mEngine.getCamera();
		final float scaleX = this.getWidth() > 0 ? camera.getWidth() / this.getWidth() : 1;
		final float scaleY = this.getHeight() > 0 ? camera.getHeight() / this.getHeight() : 1;
		this.mEngine.onTouchEvent(pMotionEvent, pMotionEvent.getX() * scaleX, pMotionEvent.getY() * scaleY);
		return true;
	}
}

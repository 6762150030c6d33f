/* Stand-in for AndEngine's Shape (no rendering): an entity with an unscaled size, scaled about its centre by default;
 * a touch area hit-tested by its on-screen (scene) rectangle. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Shape extends Entity implements ITouchArea {
	protected float mWidth;
	protected float mHeight;
	private Color mColor;
	private int mBlendFunctionSource;
	private int mBlendFunctionDestination;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setColor(final Color pColor) {
		this.mColor = pColor;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor = new Color(pRed, pGreen, pBlue, pAlpha);
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mBlendFunctionSource = pSourceBlendFunction;
		this.mBlendFunctionDestination = pDestinationBlendFunction;
	}

	/* {minX, minY, maxX, maxY} of the scaled rectangle in scene coordinates. */
	private float[] getSceneRectangle() {
		// Only two opposite corners are mapped to the scene, so a rotated or skewed shape is
		// tested as the upright box around them, whereas AndEngine tests the four transformed
		// corners as a polygon.
		final float[] a = this.convertLocalToSceneCoordinates(0, 0);
		final float[] b = this.convertLocalToSceneCoordinates(this.mWidth, this.mHeight);
		return new float[] {Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
	}

	public boolean collidesWith(final Shape pOtherShape) {
		final float[] a = this.getSceneRectangle();
		final float[] b = pOtherShape.getSceneRectangle();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] r = this.getSceneRectangle();
		return pX >= r[0] && pX <= r[2] && pY >= r[1] && pY <= r[3];
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] a = this.convertLocalToSceneCoordinates(0, 0);
		final float[] b = this.convertLocalToSceneCoordinates(this.mWidth, this.mHeight);
		return new float[] {b[0] == a[0] ? 0 : (pX - a[0]) / (b[0] - a[0]) * this.mWidth, b[1] == a[1] ? 0 : (pY - a[1]) / (b[1] - a[1]) * this.mHeight};
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}

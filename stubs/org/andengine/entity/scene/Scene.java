/* Stand-in for AndEngine's Scene (no rendering): the root of an entity tree with a background, touch areas and an
 * optional child scene, which gets updates and touches first (modal ones stop the parent's). */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IBackground mBackground;
	private boolean mBackgroundEnabled = true;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene() {
	}

	public IBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	/**
	 * The flag is only stored and nothing reads it, whereas AndEngine uses it to decide whether
	 * the background is drawn.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	/**
	 * pModalDraw is ignored because nothing is drawn, whereas AndEngine keeps it so that a modal
	 * child scene stops the parent from drawing.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene child = this.mChildScene;
		if(child != null) {
			child.onUpdate(pSecondsElapsed);
			if(this.mChildSceneModalUpdate) {
				return;
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/* pSceneTouchEvent is in world coordinates; a CameraScene converts it to camera coordinates. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene child = this.mChildScene;
		if(child != null && (child.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) {
			return true;
		}
		final TouchEvent event = this.convertTouchEvent(pSceneTouchEvent);
		for(final ITouchArea area : this.mTouchAreas.toArray(new ITouchArea[0])) {
			if(isShown(area) && area.contains(event.getX(), event.getY())) {
				final float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
				if(area.onAreaTouched(event, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}

	protected TouchEvent convertTouchEvent(final TouchEvent pSceneTouchEvent) {
		return pSceneTouchEvent;
	}

	private static boolean isShown(final ITouchArea pTouchArea) {
		if(pTouchArea instanceof IEntity) {
			for(IEntity entity = (IEntity) pTouchArea; entity != null; entity = entity.getParent()) {
				if(!entity.isVisible()) {
					return false;
				}
			}
		}
		return true;
	}
}

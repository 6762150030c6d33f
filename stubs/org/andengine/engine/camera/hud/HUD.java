/* Stand-in for AndEngine's HUD (no rendering): a scene in camera space over the game, updated and touched first. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}

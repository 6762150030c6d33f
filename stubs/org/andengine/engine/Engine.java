/* Stand-in for AndEngine's Engine (no rendering, no own thread): while started, a main-looper Handler ticks every 1/30 s
 * and updates the engine's handlers, the camera's HUD and the scene; touches arrive on the main thread too. */
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine {
	private static final long TICK_MILLISECONDS = 1000 / 30;

	private final EngineOptions mEngineOptions;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - Engine.this.mLastTick) / 1000f;
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
			Engine.this.onUpdate(seconds);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	/**
	 * Takes the elapsed time as float seconds, where AndEngine's Engine.onUpdate takes the elapsed
	 * nanoseconds as a long.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for(final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		final HUD hud = this.getCamera().getHUD();
		if(hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/* pCameraX, pCameraY: the touch in camera pixels. The HUD gets it in camera space, the scene in world space. */
	public void onTouchEvent(final MotionEvent pMotionEvent, final float pCameraX, final float pCameraY) {
		final int action = pMotionEvent.getActionMasked();
		final HUD hud = this.getCamera().getHUD();
		if(hud != null && hud.isVisible() && hud.onSceneTouchEvent(new TouchEvent(action, pCameraX, pCameraY, pMotionEvent))) {
			return;
		}
		if(this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(action, pCameraX + this.getCamera().getXMin(), pCameraY + this.getCamera().getYMin(), pMotionEvent));
		}
	}
}

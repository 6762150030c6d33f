/*
 * Static helpers for an AndEngine activity: logging, an on-screen FPS readout, toasts, and alerts.
 * Every toast and alert call is posted with runOnUiThread, so game code may call them from the
 * engine's update thread.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSCounter;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.ColorUtils;

public class Utils {
	public static void DEBUG(Object msg) {
		Log.i("DEBUG", "" + msg);
	}

	/**
	 * Registers the counter so it samples frames. It also loads a new 48-pixel font into a 256x256
	 * texture before creating the text. The text sits at x 5, 120 pixels above the camera's bottom
	 * edge, with room for 100 characters.
	 */
	public static void FPSLog(final FPSCounter fpsLog, Scene pScene,
			SimpleBaseGameActivity p_ctx, VertexBufferObjectManager pVbo) {
		Engine engine = p_ctx.getEngine();
		engine.registerUpdateHandler(fpsLog);

		IFont font = FontFactory.create(p_ctx.getFontManager(),
				p_ctx.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 48);
		font.load();

		final Text mtxtFPS = new Text(5, engine.getCamera()
				.getHeight() - 120,
				font, "DEMO FPS: " + fpsLog.getFPS(), 100, new TextOptions(
						HorizontalAlign.RIGHT), pVbo);
		pScene.attachChild(mtxtFPS);

		// 0.05 seconds per tick gives about 20 label refreshes per second.
		float delay = 0.05f;
		TimerHandler timer = new TimerHandler(delay, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mtxtFPS.setText("DEMO FPS: " + fpsLog.getFPS());
					}
				});
		engine.registerUpdateHandler(timer);
	}
	
	/**
	 * Posting to the UI thread lets callers on the update thread show a toast; length is a Toast
	 * duration such as LENGTH_LONG.
	 */
	public static void toast(final SimpleBaseGameActivity pCtx, final String msg, final int length) {
		pCtx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(pCtx, msg, length).show();
			}
		});
	}
	
	public static void toast(final SimpleBaseGameActivity pCtx, final String msg) {
		pCtx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(pCtx, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The three alert helpers choose a runnable by which of message and title are given.
	 */
	public static void showAlert(final SimpleBaseGameActivity pCtx, final String pMsg, final String pTitle) {
		pCtx.runOnUiThread(new AlertWithTitleRunnable(pMsg, pCtx, pTitle));
	}
	
	public static void showAlert(final SimpleBaseGameActivity pCtx, final String pMsg) {
		pCtx.runOnUiThread(new AlertMessageRunnable(pMsg, pCtx));
	}
	
	public static void showAlertTitle(final SimpleBaseGameActivity pCtx, final String pTitle) {
		pCtx.runOnUiThread(new AlertTitleRunnable(pCtx, pTitle));
	}
	
	/**
	 * Scales the colour channels from 0–255 to 0–1 before packing; alpha is passed unchanged, so
	 * it must already be 0–1. Red 255, green 128, blue 0 become 1.0, about 0.502, and 0.
	 */
	public static int convertRGBAToARGBPackedInt(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		return ColorUtils.convertRGBAToARGBPackedInt(pRed / 255.0f, pGreen / 255.0f, pBlue / 255.0f, pAlpha);
	}
	
}

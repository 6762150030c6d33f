/*
 * Wraps a Robolectric ActivityController for MainActivity so the tests and GameDriver can act as a
 * user. launch must run first, since it sets controller and activity, which every other method
 * reads. Input goes through touch, which builds a MotionEvent and dispatches it to the
 * RenderSurfaceView found in the window. After that, most actions idle the main looper for some
 * game time through waitSeconds, so the engine handles the input before the caller looks. screen
 * turns the scene, its popup, the HUD pad, the player, the latest dialog, the started intents, the
 * music and the ad banner into text, and it consumes the started intents as it reads them.
 */
package com.dalreto.games.arcade.escapeordie;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager;
import com.google.android.gms.ads.AdView;
import com.tapjoy.TapjoyConnect;

import java.time.Duration;
import java.util.Arrays;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * Plays the device's part for the start driver and the tests: launches MainActivity, injects
 * touches and keys, moves game time forward, and describes what the screen shows.
 */
public class Device {

	/**
	 * Set by launch and replaced on each restart; null until launch runs.
	 */
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	/** Launches the app and waits until its background loading has reached the main menu. */
	public Device launch() throws InterruptedException {
		// Tracks last an hour: each loop of a looping track doubles Robolectric's pending playback events, so a
		// 1 s track hung the looper after some 25 s of game time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3_600_000, 0));
		// setup runs create, start and resume; the menu scene arrives later, hence the polling
		// loop below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// After 60 s of real time the loop gives up without throwing, so a launch that never
		// reaches MenuScene returns and the test's first assertion fails instead.
		long end = System.nanoTime() + 60_000_000_000L;
		do {
			// The real-time sleep gives work off the main thread time to run, and idle then runs
			// whatever is due on the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!(activity.getEngine().getScene() instanceof MenuScene) && System.nanoTime() < end);
		return this;
	}

	/** The app is closed and launched again in the same process; saved data stays. */
	public Device restart() throws InterruptedException {
		// Runs pause, stop and destroy in that order before launch builds a new controller and
		// activity.
		controller.pause().stop().destroy();
		return launch();
	}

	public void waitSeconds(double s) {
		// Advances the main looper's clock and runs all that falls due in that time; the cast
		// truncates below a millisecond, so 0.0005 s waits nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
	}

	void touch(int action, float x, float y, long down) {
		// All events of one gesture share its down time while the event time is the current
		// uptime; the final 0 is the meta state.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		// The event is sent straight to the GL surface view, which is searched for again on every
		// call.
		find(activity.getWindow().getDecorView(), RenderSurfaceView.class).dispatchTouchEvent(e);
		// The obtained event goes back to the pool once it has been dispatched.
		e.recycle();
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		touch(MotionEvent.ACTION_UP, x, y, down);
		// The wait after the release lets the engine handle the touch before the caller reads the
		// screen.
		waitSeconds(0.1);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x1, y1, down);
		for (int i = 1; i <= 5; i++) {
			waitSeconds(0.02);
			// Five moves 0.02 s apart put the finger at each fifth of the path: from 0,0 to 100,50
			// they land at 20,10, 40,20 up to 100,50, so the last move is already on the end point
			// before the release.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, down);
		}
		touch(MotionEvent.ACTION_UP, x2, y2, down);
		waitSeconds(0.1);
	}

	/** Presses at X,Y, keeps it pressed for S seconds of game time, then releases. */
	public void hold(float x, float y, double s) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		waitSeconds(s);
		touch(MotionEvent.ACTION_UP, x, y, down);
		waitSeconds(0.1);
	}

	public void back() {
		// Calls the activity's Back handler directly, not through a key event.
		activity.onBackPressed();
		waitSeconds(0.1);
	}

	/** Presses the positive (yes) or negative (no) button of the shown Android dialog. */
	public void dialog(boolean yes) {
		// With no dialog ever shown the cast yields null and getButton throws a
		// NullPointerException; a latest dialog that is no AlertDialog throws a
		// ClassCastException.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		waitSeconds(0.1);
	}

	public void account(String name) {
		// Adds a Google-type account to Robolectric's AccountManager shadow.
		shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
	}

	public void points(int n) {
		// Credits points through TapjoyConnect; FreeCoinsTest expects the app to turn them into
		// coins on resume or when the shop opens.
		TapjoyConnect.creditPoints(activity, n);
	}

	public void background() {
		// Only pauses: the activity stays created and foreground resumes the same instance.
		controller.pause();
		waitSeconds(0.1);
	}

	public void foreground() {
		controller.resume();
		waitSeconds(0.1);
	}

	/** What the screen shows: scene, popup, touchable sprites, texts, player, dialog, intent, banner. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Scene scene = activity.getEngine().getScene();
		Camera camera = activity.getEngine().getCamera();
		out.append("scene: ").append(scene.getClass().getSimpleName())
				.append(" (").append(SceneManager.INSTANCE.getSceneType()).append(")\n");
		if (scene.getBackground() instanceof SpriteBackground)
			out.append("  background ").append(((SpriteBackground) scene.getBackground()).getSprite().getTextureRegion().getName()).append('\n');
		// Lists the scene's touch areas as buttons and every visible Text under the scene.
		describe(scene, scene, camera, out, "  ");
		Scene popup = scene.getChildScene();
		if (popup != null && popup.getChildCount() > 0) {
			// the popup's panel: its background, with its buttons and texts
			IEntity panel = popup.getChildByIndex(popup.getChildCount() - 1);
			out.append("popup: ").append(panel instanceof Sprite ? ((Sprite) panel).getTextureRegion().getName() : "").append('\n');
			describe(popup, panel, camera, out, "  ");
		}
		// The pad is listed only while the HUD is visible and has a child scene, each line
		// prefixed with pad so tests can check that it is absent.
		if (camera.getHUD() != null && camera.getHUD().isVisible() && camera.getHUD().getChildScene() != null)
			describe(camera.getHUD().getChildScene(), camera.getHUD().getChildScene(), camera, out, "  pad ");
		if (scene instanceof GameScene && ((GameScene) scene).player != null) {
			Sprite p = ((GameScene) scene).player;
			out.append("player at ").append(rect(p, camera)).append('\n');
		}
		// getLatestDialog still returns a dismissed dialog, hence the isShowing check.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			out.append("dialog: ");
			if (d instanceof ProgressDialog)
				out.append(shadowOf((ProgressDialog) d).getTitle()).append(" / ").append(shadowOf((ProgressDialog) d).getMessage());
			else if (d instanceof AlertDialog) {
				AlertDialog a = (AlertDialog) d;
				out.append(shadowOf(a).getTitle()).append(" / ").append(shadowOf(a).getMessage());
				// Visible positive and negative buttons are printed in that order, each as its
				// text in brackets.
				for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE})
					if (a.getButton(b) != null && a.getButton(b).getVisibility() == View.VISIBLE)
						out.append(" [").append(a.getButton(b).getText()).append(']');
			} else
				out.append(d.getClass().getSimpleName());
			out.append('\n');
		}
		Intent intent;
		// Every started intent is consumed here, so a later screen call or getNextStartedActivity
		// no longer sees it.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			out.append("intent: ").append(intent);
			if (intent.getExtras() != null)
				for (String key : intent.getExtras().keySet())
					out.append("\n  ").append(key).append(" = ").append(intent.getExtras().get(key));
			out.append('\n');
		}
		ResourcesManager r = ResourcesManager.INSTANCE;
		// indexOf gives the playing track's position in this list, 0 for bgm_menu through 5 for
		// bgm_finalStage, or -1 when BGM is none of them.
		int track = Arrays.asList(r.bgm_menu, r.bgm_bonus, r.bgm_normal1, r.bgm_normal2, r.bgm_normal3, r.bgm_finalStage).indexOf(BgmHandler.BGM);
		// A null BGM and a stopped one both print silent.
		out.append("music: ").append(BgmHandler.BGM != null && BgmHandler.BGM.isPlaying() ? "track " + track + " playing" : "silent").append('\n');
		AdView ad = find(activity.getWindow().getDecorView(), AdView.class);
		// No AdView in the window, or one whose visibility is not VISIBLE, both print hidden.
		out.append("banner: ").append(ad != null && ad.getVisibility() == View.VISIBLE ? "visible" : "hidden").append('\n');
		return out.toString();
	}

	private void describe(Scene scene, IEntity top, Camera camera, StringBuilder out, String indent) {
		// A touch area is listed only if it is a Sprite and shown finds it and all its ancestors
		// visible.
		for (Object area : scene.getTouchAreas())
			if (area instanceof Sprite && shown((IEntity) area)) {
				Sprite s = (Sprite) area;
				out.append(indent).append("button ").append(s.getTextureRegion().getName());
				// Tiled sprites add their current tile, which the tests read as a toggle state,
				// such as #1 for a switched-off icon.
				if (s instanceof TiledSprite)
					out.append(" #").append(((TiledSprite) s).getCurrentTileIndex());
				out.append(' ').append(rect(s, camera)).append('\n');
			}
		texts(top, camera, out, indent);
	}

	private void texts(IEntity e, Camera camera, StringBuilder out, String indent) {
		// An invisible entity hides its whole subtree, so the recursion stops there.
		if (!((Entity) e).isVisible())
			return;
		if (e instanceof Text)
			out.append(indent).append("text \"").append(((Text) e).getText()).append("\" ").append(rect((Text) e, camera)).append('\n');
		for (int i = 0; i < ((Entity) e).getChildCount(); i++)
			texts(((Entity) e).getChildByIndex(i), camera, out, indent);
	}

	private static boolean shown(IEntity e) {
		// Walks up to the root; any invisible entity on the way hides the one asked about.
		for (; e != null; e = ((Entity) e).getParent())
			if (!((Entity) e).isVisible())
				return false;
		return true;
	}

	/** The entity's screen rectangle [x,y wxh]; camera-scene entities are already in screen space. */
	private static String rect(org.andengine.entity.shape.Shape s, Camera camera) {
		// The local corners 0,0 and width,height are taken to scene space, so the printed size
		// includes any scaling.
		float[] a = s.convertLocalToSceneCoordinates(0, 0);
		float[] b = s.convertLocalToSceneCoordinates(s.getWidth(), s.getHeight());
		IEntity root = s;
		// Climbs to the root entity to learn whether it is a CameraScene.
		while (((Entity) root).getParent() != null)
			root = ((Entity) root).getParent();
		if (!(root instanceof CameraScene)) {
			// World coordinates are shifted by the camera's minimum corner: with the camera at x
			// 100, a sprite at world x 150 prints at 50.
			a[0] -= camera.getXMin(); b[0] -= camera.getXMin();
			a[1] -= camera.getYMin(); b[1] -= camera.getYMin();
		}
		// Each value is rounded on its own: corners 10.4,20.6 and 58.6,68.4 print as [10,21
		// 48x48].
		return String.format("[%d,%d %dx%d]", Math.round(a[0]), Math.round(a[1]), Math.round(b[0] - a[0]), Math.round(b[1] - a[1]));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		// Depth-first search that returns the first match in child order, or null when there is
		// none.
		if (type.isInstance(v))
			return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}

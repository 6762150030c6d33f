package com.dalreto.games.arcade.escapeordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.dalreto.games.arcade.escapeordie.achievements.AchChecker;
import com.dalreto.games.arcade.escapeordie.achievements.AchKeys;
import com.dalreto.games.arcade.escapeordie.misc.LoadingDialog;
import com.dalreto.games.arcade.escapeordie.utils.GameService;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, the service's screens and coming back, with a Google account on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h580dp-land-mdpi")
public class SignInTest {

	@Test
	public void signsInOpensTheServiceScreensAndReconnectsOnRestart() throws Exception {
		Device d = new Device().launch();
		d.account("bob@gmail.com");
		d.tap(420, 352); // Play with Google
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(d.activity.getString(R.string.signing_in), shadowOf(loading).getMessage().toString());
		assertFalse(loading.isShowing());
		assertTrue(d.activity.getEngine().getScene() instanceof StagesScene);
		String s = d.screen();
		assertTrue(s, s.contains("text \"Welcome bob\"") && !s.contains("gplus.png"));

		// The side buttons open the service's screens
		String[] actions = {Games.ACTION_VIEW_LEADERBOARDS, Games.ACTION_VIEW_ACHIEVEMENTS};
		float[] ys = {90, 206};
		for (int i = 0; i < 2; i++) {
			d.tap(770, ys[i]);
			IntentForResult started = shadowOf(d.activity).getNextStartedActivityForResult();
			assertEquals(actions[i], started.intent.getAction());
			assertEquals(5001, started.requestCode);
		}

		// Coming back keeps the sign-in button hidden
		d.background();
		d.foreground();
		assertFalse(d.screen().contains("gplus.png"));

		d.back();
		s = d.screen();
		assertTrue(s, s.contains("btn_play.png") && !s.contains("btn_play_google.png") && !s.contains("btn_play_guest.png"));

		// an achievement earned while signed in; the next start reconnects silently and pushes it again
		AchChecker.getInstance(d.activity).unlockAchByLevel(5);
		d.restart();
		d.waitSeconds(0.1);
		assertTrue(GameService.getInstance().isSignedIn());
		assertTrue(d.screen().contains("btn_play.png"));
		assertTrue(Games.Achievements.isUnlocked(GameService.getInstance().getApiClient(), AchKeys.BEGINNING_OF_CHALLENGE));

		// the engine's thread opens the loading dialog and closes it before the UI thread builds it
		Thread engine = new Thread(() -> {
			LoadingDialog.show(d.activity, "");
			LoadingDialog.dismiss();
		});
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

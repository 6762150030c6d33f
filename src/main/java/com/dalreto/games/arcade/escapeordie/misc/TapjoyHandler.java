/*
 * Connects the game to Tapjoy's offer wall and points service, and turns earned points into
 * in-game coins. The constructor opens a connection and, once it succeeds, registers this object
 * to hear about earned points. showMarket, spendPoints and updateTapPoints each request a new
 * connection and act in its success callback, passing this object as the notifier for the reply.
 * Only earnedTapPoints acts on a reply; every other callback is empty.
 */
package com.dalreto.games.arcade.escapeordie.misc;

import android.content.Context;

import com.dalreto.games.arcade.escapeordie.achievements.AchChecker;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.util.Hashtable;

import org.andengine.ui.activity.SimpleBaseGameActivity;

public class TapjoyHandler implements TapjoyNotifier, TapjoySpendPointsNotifier,
		TapjoyEarnedPointsNotifier, TJEventCallback {

	/**
	 * Filled lazily by getInstance, so the context from the first call is the one kept and
	 * contexts passed later are ignored.
	 */
	public static volatile TapjoyHandler INSTANCE = null;
	private final String ID = "YOUR_TAPJOY_APP_ID";
	private final String SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";
	private SimpleBaseGameActivity mCtx = null;

	public TapjoyHandler(Context ctx) {
		// The cast requires a SimpleBaseGameActivity and throws ClassCastException for any other
		// Context; the activity is reused for later connections and achievement checks.
		mCtx = (SimpleBaseGameActivity) ctx;
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(ctx, ID, SECRET_KEY, connectFlags,
				new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						// Earned points are reported only after this first connection succeeds; a
						// failed connect leaves no notifier registered by this class.
						TapjoyConnect.getTapjoyConnectInstance()
								.setEarnedPointsNotifier(TapjoyHandler.this);
					}

					@Override
					public void connectFail() {
					}
				});
	}

	public static TapjoyHandler getInstance(Context ctx) {
		if (INSTANCE == null) {
			INSTANCE = new TapjoyHandler(ctx);
		}
		return INSTANCE;
	}

	public void showMarket() {
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(mCtx, ID, SECRET_KEY, connectFlags,
				new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						TapjoyConnect.getTapjoyConnectInstance().showOffers();
					}

					@Override
					public void connectFail() {
					}
				});

	}

	/**
	 * The amount goes to Tapjoy unchanged; the reply reaches getSpendPointsResponse, which leaves
	 * saved coins untouched.
	 */
	public void spendPoints(final int amount) {
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(mCtx, ID, SECRET_KEY, connectFlags,
				new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						TapjoyConnect.getTapjoyConnectInstance()
								.spendTapPoints(amount, TapjoyHandler.this);
					}

					@Override
					public void connectFail() {
					}
				});

	}

	/**
	 * Fetches the point balance; getUpdatePoints receives it but does not copy it into saved
	 * coins.
	 */
	public void updateTapPoints() {
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(mCtx, ID, SECRET_KEY, connectFlags,
				new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
								TapjoyHandler.this);
					}

					@Override
					public void connectFail() {
					}
				});
	}

	// For TapjoyNotifier
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	// For TapjoySpendPointsNotifier
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
	}

	// For TapjoyEarnedPointsNotifier
	@Override
	public void earnedTapPoints(int amount) {
		// Adds to the saved total, for example 120 saved and 30 earned saves 150; the achievement
		// check then receives 30, the earned amount, not the new total.
		GameManager.getInstance().saveCoins(
				GameManager.getInstance().getTotalCoins() + amount);
		AchChecker.getInstance(mCtx).unlockAchByCoins(amount);
	}

	@Override
	public void contentDidDisappear(TJEvent event) {
	}

	@Override
	public void contentDidShow(TJEvent event) {
	}

	@Override
	public void contentIsReady(TJEvent event, int status) {
	}

	@Override
	public void didRequestAction(TJEvent event, TJEventRequest request) {
	}

	@Override
	public void sendEventCompleted(TJEvent event, boolean contentAvailable) {
	}

	@Override
	public void sendEventFail(TJEvent event, TJError error) {
	}

}

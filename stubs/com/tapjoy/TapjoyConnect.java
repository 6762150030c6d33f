/* Stand-in for Tapjoy's TapjoyConnect: connecting always succeeds; the points balance and the
 * balance last seen are kept in the stand-in's own preferences file "tapjoy_standin". The offers
 * server side is creditPoints(Context, int): a test or the start driver calls it to credit points. */
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {

	private static final String CURRENCY = "Coins";
	private static final String KEY_BALANCE = "balance";
	private static final String KEY_SEEN = "seen";
	private static TapjoyConnect INSTANCE = null;

	private final Context mContext;
	private TapjoyEarnedPointsNotifier mEarnedPointsNotifier = null;

	private TapjoyConnect(Context pContext) {
		mContext = pContext;
	}

	public static void requestTapjoyConnect(Context pContext, String pAppId, String pSecretKey,
			Hashtable<String, Object> pFlags, TapjoyConnectNotifier pNotifier) {
		if (INSTANCE == null) {
			INSTANCE = new TapjoyConnect(pContext.getApplicationContext());
		}
		pNotifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return INSTANCE;
	}

	/** The offers server side: credits pAmount points to the device's balance. */
	public static void creditPoints(Context pContext, int pAmount) {
		SharedPreferences prefs = prefs(pContext);
		prefs.edit().putInt(KEY_BALANCE, prefs.getInt(KEY_BALANCE, 0) + pAmount).apply();
	}

	private static SharedPreferences prefs(Context pContext) {
		return pContext.getSharedPreferences("tapjoy_standin", Context.MODE_PRIVATE);
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier pNotifier) {
		mEarnedPointsNotifier = pNotifier;
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "Stand-in: no offers to show");
	}

	public void spendTapPoints(int pAmount, TapjoySpendPointsNotifier pNotifier) {
		SharedPreferences prefs = prefs(mContext);
		int balance = prefs.getInt(KEY_BALANCE, 0);
		if (pAmount > balance) {
			pNotifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		prefs.edit().putInt(KEY_BALANCE, balance - pAmount).apply();
		pNotifier.getSpendPointsResponse(CURRENCY, balance - pAmount);
	}

	/**
	 * Reports the balance; when it grew since last seen (and someone listens), the earned-points
	 * notifier is told the difference once.
	 */
	public void getTapPoints(TapjoyNotifier pNotifier) {
		SharedPreferences prefs = prefs(mContext);
		int balance = prefs.getInt(KEY_BALANCE, 0);
		int seen = prefs.getInt(KEY_SEEN, 0);
		pNotifier.getUpdatePoints(CURRENCY, balance);
		if (balance < seen || (balance > seen && mEarnedPointsNotifier != null)) {
			prefs.edit().putInt(KEY_SEEN, balance).apply();
			if (balance > seen) {
				mEarnedPointsNotifier.earnedTapPoints(balance - seen);
			}
		}
	}
}

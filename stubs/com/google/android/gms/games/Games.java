/* Stand-in for Play Games' Games entry points: leaderboards, achievements and players kept in
 * memory per account (the "server" lives as long as the process); the screens are intents. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

	public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();

	private Games() {
	}

	/** The client's account; throws when the client is not connected. */
	private static String account(GoogleApiClient pClient) {
		if (!pClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return pClient.getAccountName();
	}

	private static String key(GoogleApiClient pClient, String pId) {
		return account(pClient) + "/" + pId;
	}

	public static class LeaderboardsApi {
		private final Map<String, Long> mScores = new HashMap<String, Long>();

		/** Keeps the best (highest) score submitted to the leaderboard. */
		public void submitScore(GoogleApiClient pClient, String pLeaderboardId, long pScore) {
			String key = key(pClient, pLeaderboardId);
			Long best = mScores.get(key);
			if (best == null || pScore > best) {
				mScores.put(key, pScore);
			}
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient pClient) {
			account(pClient);
			return new Intent(ACTION_VIEW_LEADERBOARDS);
		}

		/** The account's best score on the leaderboard, or null if none was submitted. */
		public Long getScore(GoogleApiClient pClient, String pLeaderboardId) {
			return mScores.get(key(pClient, pLeaderboardId));
		}
	}

	public static class AchievementsApi {
		private final Set<String> mUnlocked = new HashSet<String>();
		private final Map<String, Integer> mSteps = new HashMap<String, Integer>();

		public Intent getAchievementsIntent(GoogleApiClient pClient) {
			account(pClient);
			return new Intent(ACTION_VIEW_ACHIEVEMENTS);
		}

		/** Adds the steps to the achievement's total. */
		public void increment(GoogleApiClient pClient, String pId, int pNumSteps) {
			String key = key(pClient, pId);
			mSteps.put(key, getSteps(pClient, pId) + pNumSteps);
		}

		public void unlock(GoogleApiClient pClient, String pId) {
			mUnlocked.add(key(pClient, pId));
		}

		public boolean isUnlocked(GoogleApiClient pClient, String pId) {
			return mUnlocked.contains(key(pClient, pId));
		}

		public int getSteps(GoogleApiClient pClient, String pId) {
			Integer steps = mSteps.get(key(pClient, pId));
			return steps == null ? 0 : steps;
		}
	}

	public static class PlayersApi {
		/** A player named after the account (the part before '@'). */
		public Player getCurrentPlayer(GoogleApiClient pClient) {
			String name = account(pClient);
			int at = name.indexOf('@');
			return new Player(at > 0 ? name.substring(0, at) : name);
		}
	}
}

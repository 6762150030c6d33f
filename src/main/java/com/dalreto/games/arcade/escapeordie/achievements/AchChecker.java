/*
 * Tracks achievement progress in the default SharedPreferences and reports it to the game service
 * through GameService. Each public unlockAchBy method checks one kind of game event against fixed
 * thresholds: run time, stage, stored coin or skill step totals, or rank counts. On a hit it
 * raises the shared ACH_COUNTER through achCounter, marks the key true locally, and then finishes
 * with unlockUltimateGamer. Step totals are written through saveSteps and read back with getSteps,
 * so a total must be saved before the matching unlock call can see it. verifyAchievements replays
 * the locally stored progress to the service.
 */
package com.dalreto.games.arcade.escapeordie.achievements;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalreto.games.arcade.escapeordie.GameScene;
import com.dalreto.games.arcade.escapeordie.R;
import com.dalreto.games.arcade.escapeordie.constants.GConstants;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;

import org.andengine.ui.activity.SimpleBaseGameActivity;

public class AchChecker {

	/**
	 * Counts CERTIFIED_ULTIMATE_GAMER too, so the ultimate check fires once the other 16 have been
	 * counted.
	 */
	private static final int TOTAL_ACHIEVEMENTS = 17;
	/**
	 * Reassigned on every write, so it carries no state from one call to the next.
	 */
	private SharedPreferences.Editor m_edit = null;
	private SharedPreferences m_prefs = null;
	private SimpleBaseGameActivity mCtx = null;
	private GameManager mGame = null;
	/**
	 * Preference key for the running count of distinct achievements earned so far.
	 */
	private static final String ACH_COUNTER = "ACH_COUNTER";
	/**
	 * Preference keys for cumulative step totals; callers pass them to saveSteps, and the
	 * threshold checks read them with getSteps.
	 */
	public static String COIN_STEPS = "COIN_STEPS";
	public static String DEATH_STEPS = "DEATH_STEPS";
	public static String TIME_STEPS = "TIME_STEPS";
	public static String SLOW_STEPS = "SLOW_STEPS";
	
	private static volatile AchChecker INSTANCE = null;
	
	public AchChecker(SimpleBaseGameActivity ctx) {
		mCtx = ctx;
		mGame = GameManager.getInstance();
		m_prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}
	
	/**
	 * Returns the first instance ever created; the ctx passed on any later call is ignored.
	 */
	public static AchChecker getInstance(SimpleBaseGameActivity ctx) {
		if (INSTANCE == null) {
			INSTANCE = new AchChecker(ctx);
		}
		return INSTANCE;
	}
	
	/**
	 * Unlock achievements by time.
	 * 
	 * @param p_min Minutes
	 * @param p_sec Seconds
	 */
	public void unlockAchByTime(long p_min, long p_sec) {
		// Example: 1 min 20 s grants MOVE_LIKE_A_NINJA and APPRENTICE_RUNNER but not
		// ESCAPE_ARTIST, and 2 min 0 s grants only MOVE_LIKE_A_NINJA.
		if (p_min >= 1 && p_sec >= 30) {
			achCounter(AchKeys.ESCAPE_ARTIST, getAchCount() + 1);
			unlockAchievement(AchKeys.ESCAPE_ARTIST, R.string.escape_artist);
		}
		if (p_min >= 1) {
			achCounter(AchKeys.MOVE_LIKE_A_NINJA, getAchCount() + 1);
			unlockAchievement(AchKeys.MOVE_LIKE_A_NINJA, R.string.move_like_a_ninja);
		}
		if (p_sec > 0) {
			achCounter(AchKeys.APPRENTICE_RUNNER, getAchCount() + 1);
			unlockAchievement(AchKeys.APPRENTICE_RUNNER, R.string.apprentice_runner);
		}	
		unlockUltimateGamer();
	}
	
	public void unlockAchByLevel(int pStage){
		// Bonus stages earn nothing here, and the milestones match only the exact stage numbers 5,
		// 15 and 29.
		if (!mGame.isBonusStage(pStage)) {
			if (pStage == 5) {
				achCounter(AchKeys.BEGINNING_OF_CHALLENGE, getAchCount() + 1);
				unlockAchievement(AchKeys.BEGINNING_OF_CHALLENGE, R.string.beginning_of_challenge);
			} else if (pStage == 15) {
				achCounter(AchKeys.RESILIENT_ADVENTURER, getAchCount() + 1);
				unlockAchievement(AchKeys.RESILIENT_ADVENTURER, R.string.resilient_adventurer);
			} else if (pStage == 29) {
				achCounter(AchKeys.THE_ULTIMATE_SURVIVOR, getAchCount() + 1);
				unlockAchievement(AchKeys.THE_ULTIMATE_SURVIVOR, R.string.the_ultimate_survivor);
			}
		}
		unlockUltimateGamer();
	}
	
	public void unlockAchByCoins(int pCoinSteps) {
		/** With regard to offline players - achievements collected before the
			player has become signed in will be submitted to the server automatically
			when the player signs in the next time. */
		
		if (pCoinSteps > 0) {
			if (GameService.getInstance().isSignedIn()) {
				GameService.getInstance().incrementAchievement(AchKeys.BANKER, pCoinSteps);
				GameService.getInstance().incrementAchievement(AchKeys.FRUGAL_PERSON, pCoinSteps);
				GameService.getInstance().incrementAchievement(AchKeys.BABY_EARNER, pCoinSteps);
			}
			// Compares the stored COIN_STEPS total, not pCoinSteps; for example, a stored 120
			// marks FRUGAL_PERSON and BABY_EARNER but not BANKER.
			if (getSteps(COIN_STEPS) >= 1000) {
				achCounter(AchKeys.BANKER, getAchCount() + 1);
				achievementToast(AchKeys.BANKER, R.string.banker);
			}
			if (getSteps(COIN_STEPS) >= 100) {
				achCounter(AchKeys.FRUGAL_PERSON, getAchCount() + 1);
				achievementToast(AchKeys.FRUGAL_PERSON, R.string.frugal_person);
			}
			if (getSteps(COIN_STEPS) >= 50) {
				achCounter(AchKeys.BABY_EARNER, getAchCount() + 1);
				achievementToast(AchKeys.BABY_EARNER, R.string.baby_earner);
			}
			unlockUltimateGamer();
		}
	}
	
	/**
	 * pUsageSteps goes only to the service, while the local threshold of 6 reads the stored total
	 * for that power.
	 */
	public void unlockAchBySkills(GameScene.Power pPower, int pUsageSteps) {
		switch (pPower) {
		case DEATH_WISH:
			if (GameService.getInstance().isSignedIn()) {
				GameService.getInstance().incrementAchievement(AchKeys.MASTER_OF_SHINIGAMI, pUsageSteps);
			}
			if (getSteps(DEATH_STEPS) >= 6) {
				achCounter(AchKeys.MASTER_OF_SHINIGAMI, getAchCount() + 1);
				achievementToast(AchKeys.MASTER_OF_SHINIGAMI, R.string.master_of_shinigami);
			}
			break;
		case TIME_FREEZE:
			if (GameService.getInstance().isSignedIn()) {
				GameService.getInstance().incrementAchievement(AchKeys.TIME_IS_GOLD, pUsageSteps);
			}
			if (getSteps(TIME_STEPS) >= 6) {
				achCounter(AchKeys.TIME_IS_GOLD, getAchCount() + 1);
				achievementToast(AchKeys.TIME_IS_GOLD, R.string.time_is_gold);
			}
			break;
		case SLOW:
			if (GameService.getInstance().isSignedIn()) {
				GameService.getInstance().incrementAchievement(AchKeys.TIME_TO_RUN, pUsageSteps);
			}
			if (getSteps(SLOW_STEPS) >= 6) {
				achCounter(AchKeys.TIME_TO_RUN, getAchCount() + 1);
				achievementToast(AchKeys.TIME_TO_RUN, R.string.time_to_run);
			}
			break;
		default:
			break;
		}
		unlockUltimateGamer();
	}
		
	public void unlockAchByRank(int rankType, int pCount) {
		
		// Rank types other than bronze, silver and gold only run the ultimate check.
		switch (rankType) {
		case GConstants.BRONZE_RANK:
			if (pCount >= 5) {
				achCounter(AchKeys._3RD_RATE_GAMER, getAchCount() + 1);
				unlockAchievement(AchKeys._3RD_RATE_GAMER, R.string._3rd_rate_gamer);
			}
			break;
		case GConstants.SILVER_RANK:
			if (pCount >= 10) {
				achCounter(AchKeys.QUICK_LEARNER, getAchCount() + 1);
				unlockAchievement(AchKeys.QUICK_LEARNER, R.string.quick_learner);
			}
			break;
		case GConstants.GOLD_RANK:
			if (pCount >= 20) {
				achCounter(AchKeys.MEDAL_OF_HONOR, getAchCount() + 1);
				unlockAchievement(AchKeys.MEDAL_OF_HONOR, R.string.medal_of_honor);
			}
			// Requires exactly 30, so a call with 31 does not grant TRUE_GAMER.
			if (pCount == 30) {
				achCounter(AchKeys.TRUE_GAMER, getAchCount() + 1);
				unlockAchievement(AchKeys.TRUE_GAMER, R.string.true_gamer);
			}
			break;
		}
		unlockUltimateGamer();
	}
	
	/**
	 * Unlocks the achievement on the game service when signed in and stores it locally.
	 * @param pKey - The custom achievement ID
	 * @param messageID - Message ID of the achievement name
	 */
	private void unlockAchievement(String pKey, int messageID) {
		
		/** With regard to offline players - achievements collected before the
			player has become signed in will be submitted to the server
			automatically when the player signs in the next time. */
		if (GameService.getInstance().isSignedIn()) {
			GameService.getInstance().unlockAchievement(pKey);
		}
		// Saved even when offline, so that verifyAchievements can send it after a later sign-in.
		saveAch(pKey);

	}
	
	private void incrementAchievement(String id, int numSteps) {
		if (GameService.getInstance().isSignedIn()) {
			GameService.getInstance().incrementAchievement(id, numSteps);
		}
	}
	
	/**
	 * Only records the key locally; the service learns of it through the incrementAchievement
	 * calls made beforehand.
	 */
	private void achievementToast(String pKey, int messageID) {
		saveAch(pKey);
	}
	
	private boolean isUnlocked(String pKey) {
		return m_prefs.getBoolean(pKey, false);
	}
	
	private void saveAch(String p_key) {
		m_edit = m_prefs.edit();
		m_edit.putBoolean(p_key, true);
		// commit writes synchronously, so the next getInt or getBoolean sees the new value.
		m_edit.commit();
	}
	
	private void achCounter(String pAchKey, int pCount) {
		// The count moves only while the key is still unset. Callers run this before saveAch for
		// the same key, so each achievement is counted once and repeats leave the count unchanged;
		// reversing that order would leave it uncounted.
		if (!isUnlocked(pAchKey)) {
			m_edit = m_prefs.edit();
			m_edit.putInt(ACH_COUNTER, pCount);
			m_edit.commit();
		}
	}
	
	private int getAchCount() {
		return m_prefs.getInt(ACH_COUNTER, 0);
	}
	
	public void unlockUltimateGamer() {
		// Fires only at exactly 16. This method does not raise the counter, so while the count
		// stays at 16 each later call sends the unlock again.
		if (getAchCount() == (TOTAL_ACHIEVEMENTS - 1)) {
			unlockAchievement(AchKeys.CERTIFIED_ULTIMATE_GAMER, R.string.certified_ultimate_gamer);
		}
	}
	
	public int getSteps(String p_key) {
		return m_prefs.getInt(p_key, 0);
	}
	
	/**
	 * Counters
	 * @param p_key - as STRING types
	 * @param pSteps - as INT types
	 */
	public void saveSteps(String p_key, int pSteps) {
		m_edit = m_prefs.edit();
		m_edit.putInt(p_key, pSteps);
		m_edit.commit();
	}
	
	/**
	 * Unlock existing ones upon successful connection to play service
	 */
	public void verifyAchievements() {
		// Normal achievements are replayed as plain unlocks.
		for (String key : AchKeys.ACH_IDS_NORMAL) {
			if (isUnlocked(key)) {
				GameService.getInstance().unlockAchievement(key);
			}
		}
		// Replayed only once locally marked, that is after a threshold was reached, using the
		// whole stored total as the increment.
		for (String key : AchKeys.ACH_IDS_COIN_INCREMENTAL) {
			if (isUnlocked(key)) {
				GameService.getInstance().incrementAchievement(key, getSteps(COIN_STEPS));
			}
		}
		for (String key : AchKeys.ACH_IDS_SKILL_INCREMENTAL) {
			if (isUnlocked(key)) {
				// Each skill key is paired with its own step counter.
				if (key.equals(AchKeys.MASTER_OF_SHINIGAMI)) {
					GameService.getInstance().incrementAchievement(key, getSteps(DEATH_STEPS));			
				}
				if (key.equals(AchKeys.TIME_IS_GOLD)) {
					GameService.getInstance().incrementAchievement(key, getSteps(TIME_STEPS));			
				}
				if (key.equals(AchKeys.TIME_TO_RUN)) {
					GameService.getInstance().incrementAchievement(key, getSteps(SLOW_STEPS));			
				}
			}
		}
	}
	
}

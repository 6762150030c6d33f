/*
 * Holds the game's shared state and saved progress in one process-wide instance. Game screens
 * register listeners, and other code triggers events through the matching methods, which forward
 * only when a listener is set. Saved values live in the default SharedPreferences; loadSettings
 * must run first, since it is the only place m_prefs is set, and each save method updates its
 * in-memory field and commits at once. The current stage number indexes the map and layer arrays
 * held by ResourcesManager and decides boss and bonus status.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalreto.games.arcade.escapeordie.constants.GConstants;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXTiledMap;

public class GameManager {
	
	public interface IOnChangePlayerListener{
		void onChangePlayer(int type);
	}
	
	public interface IOnGameListener {
		void onStageFinish();
		void onGameOver();
		void onGameEnd();
		void onGamePause();
		void onResumeGame();
		void onRestartGame();
		void onLoadStage(int stageNo);
		void onLoadNextStage(int stageNo);
	}
	
	private static final String COIN_KEY="COIN_KEY";
	private static final String DEATH_KEY="DEATH_KEY";
	private static final String TIME_KEY="TIME_KEY";
	private static final String SLOW_KEY="SLOW_KEY";
	private static final String SCORE_KEY="SCORE_KEY";
	private static final String CHAR_KEY="CHAR_KEY";
	private static volatile GameManager INSTANCE=null;
	private ResourcesManager mResource=null;
	private SharedPreferences.Editor m_edit=null;
	private SharedPreferences m_prefs=null;
	private int mStage=0;
	private int mTotalCoins=0;
	private int mDeath=0,mTimeStop=0,mSlow=0;
	private IOnChangePlayerListener mDelegatePlayer=null;
	private IOnGameListener mDelegateGame=null;
	private int mPlayerType=0;
	private long mHighScore=0;
	
	/**
	 * Assigns itself to INSTANCE, so constructing another GameManager replaces the shared one; the
	 * resources reference is read once here.
	 */
	public GameManager() {
		INSTANCE=this;
		mResource=ResourcesManager.INSTANCE;
	}
	
	public static GameManager getInstance(){
		if(INSTANCE==null){
			INSTANCE=new GameManager();
		}
		return INSTANCE;
	}
	
	public void setStage(int pStage){
		mStage=pStage;
	}
	
	public int getStage(){
		return mStage;
	}
	
	public int getTotalCoins(){
		return mTotalCoins;
	}
	
	public int getDeath(){
		return mDeath;
	}
	
	public int getTimeStop(){
		return mTimeStop;
	}
	
	public int getSlow(){
		return mSlow;
	}
	
	public void setChangePlayerListener(IOnChangePlayerListener pIOnChangePlayerListener){
		mDelegatePlayer=pIOnChangePlayerListener;
	}
	
	public void removeChangePlayerListener(){
		mDelegatePlayer=null;
	}
	
	public void onChangePlayer(int pType){
		if(mDelegatePlayer!=null){
			mDelegatePlayer.onChangePlayer(pType);
		}
	}
	
	public void setGameListener(IOnGameListener pIOnGameListener){
		mDelegateGame=pIOnGameListener;
	}
	
	public void removeListener(){
		mDelegateGame=null;
	}
	
	public void stageFinish(){
		if(mDelegateGame!=null){
			mDelegateGame.onStageFinish();
		}
	}
	
	public void gameOver(){
		if(mDelegateGame!=null){
			mDelegateGame.onGameOver();
		}
	}
	
	public void gameEnd(){
		if(mDelegateGame!=null){
			mDelegateGame.onGameEnd();
		}
	}
	
	public void pauseGame(){
		if(mDelegateGame!=null){
			mDelegateGame.onGamePause();
		}
	}
	
	public void restartGame(){
		if(mDelegateGame!=null){
			mDelegateGame.onRestartGame();
		}
	}
	
	public void resumeGame(){
		if(mDelegateGame!=null){
			mDelegateGame.onResumeGame();
		}
	}
	
	public void loadStage(int pStage){
		if(mDelegateGame!=null){
			mDelegateGame.onLoadStage(pStage);
		}
	}
	
	public void loadNextStage(int pStage){
		if(mDelegateGame!=null){
			mDelegateGame.onLoadNextStage(pStage);
		}
	}
	
	/**
	 * mStage indexes the resource arrays directly, so it must lie within their bounds.
	 */
	public TMXTiledMap getTMXMap(){
		return mResource.tmxMap[mStage];
	}
	
	public TMXLayer getBGLayer(){
		return mResource.bgLayer[mStage];
	}
	
	public TMXLayer getBlockLayer(){
		return mResource.blockLayer[mStage];
	}
	
	public boolean isBossStage(){
		if(mStage==GConstants.BOSS_STAGE_1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Stages numbered TOTAL_NORMAL_STAGE or higher count as bonus stages.
	 */
	public boolean isBonusStage(){
		if(mStage>=GConstants.TOTAL_NORMAL_STAGE){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isBonusStage(int pStage){
		if(pStage>=GConstants.TOTAL_NORMAL_STAGE){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Defaults when nothing is stored: 30 coins, 3 each of death, time stop and slow, high score 0
	 * and player type 0.
	 */
	public void loadSettings(Context ctx){
		m_prefs=PreferenceManager.getDefaultSharedPreferences(ctx);
		mTotalCoins=m_prefs.getInt(COIN_KEY, 30);
		mDeath=m_prefs.getInt(DEATH_KEY, 3);
		mTimeStop=m_prefs.getInt(TIME_KEY, 3);
		mSlow=m_prefs.getInt(SLOW_KEY, 3);
		mHighScore=m_prefs.getLong(SCORE_KEY, 0);
		mPlayerType=m_prefs.getInt(CHAR_KEY, 0);
	}
	
	/**
	 * Removes every key, including stage ranks, but leaves the in-memory fields unchanged until
	 * loadSettings runs again.
	 */
	public void clearPrefs(){
		//clear prefs in case
		m_edit=m_prefs.edit();
		m_edit.clear();
		m_edit.commit();
	}
	
	public void setPlayerType(int pType){
		mPlayerType=pType;
		m_edit=m_prefs.edit();
		m_edit.putInt(CHAR_KEY, pType);
		m_edit.commit();
	}
	
	public int getPlayerType(){
		return mPlayerType;
	}
	
	/**
	 * Writes only a strictly higher score, so equal or lower scores are ignored.
	 */
	public void saveHighScore(long pScore){
		if(pScore>mHighScore){
			mHighScore=pScore;
			m_edit=m_prefs.edit();
			m_edit.putLong(SCORE_KEY, mHighScore);
			m_edit.commit();
		}
	}
	
	public long getHighScore(){
		return mHighScore;
	}
	
	public void saveCoins(int pCoins){
		mTotalCoins=pCoins;
		m_edit=m_prefs.edit();
		m_edit.putInt(COIN_KEY, mTotalCoins);
		m_edit.commit();
	}
	
	public void saveDeath(int pDeath){
		mDeath=pDeath;
		m_edit=m_prefs.edit();
		m_edit.putInt(DEATH_KEY, mDeath);
		m_edit.commit();
	}
	
	public void saveTime(int pTimeStop){
		mTimeStop=pTimeStop;
		m_edit=m_prefs.edit();
		m_edit.putInt(TIME_KEY, mTimeStop);
		m_edit.commit();
	}
	
	public void saveSlow(int pSlow){
		mSlow=pSlow;
		m_edit=m_prefs.edit();
		m_edit.putInt(SLOW_KEY, mSlow);
		m_edit.commit();
	}
	
	/**
	 * Only non-bonus stages up to BOSS_STAGE_1 are unlocked, and only while still closed, so an
	 * earned rank is not overwritten.
	 */
	public void unlockStage(int pStage){
		int openStage=pStage;
		if(!isBonusStage(pStage) && pStage<=GConstants.BOSS_STAGE_1){
			if(openStage<=GConstants.BOSS_STAGE_1){
				int rank=getRank(openStage);
				// rank 0 = locked, 1 = unlocked
				if(rank==GConstants.STAGE_CLOSE){
					saveRank(openStage, GConstants.STAGE_OPEN);
				}
			}	
		}
	}
	
	/**
	 * Gold needs at least 1 in p_min and at least 30 in p_sec: 1:45 gives gold, 2:10 silver
	 * because the seconds are under 30, and 0:50 bronze.
	 */
	public int getCurrentRank(long p_min,long p_sec){
		int rank=0;
		if(p_min>=1 && p_sec>=30){
			rank=GConstants.GOLD_RANK;
		}else if(p_min>=1){
			rank=GConstants.SILVER_RANK;
		}else{
			rank=GConstants.BRONZE_RANK;
		}
		return rank;
	}
	
	/**
	 * Ranks are stored per stage under "key " plus the number, for example "key 4", and a rank is
	 * written only when higher than the stored one.
	 */
	public void saveRank(int pStage,int pRank){
		String key="key "+pStage;
		int rank=getRank(pStage);
		if(pRank>rank){
			m_edit=m_prefs.edit();
			m_edit.putInt(key, pRank);
			m_edit.commit();
		}
	}
	
	public int getRank(int pStage){
		String key="key "+pStage;
		int defVal=GConstants.STAGE_CLOSE;
		// Stage one reads as open when nothing is stored, so a fresh install can start it.
		if(pStage==GConstants.STAGE_1){
			defVal=GConstants.STAGE_OPEN;
		}
		int rank=m_prefs.getInt(key, defVal);
		return rank;
	}
	
}

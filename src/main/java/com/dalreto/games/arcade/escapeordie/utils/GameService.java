/*
 * Wraps a GameHelper so Google Play Games services can be reached anywhere through one shared
 * instance. prepare must be called first, since every helper and API method goes through mHelper;
 * leaderboard and achievement calls pass the helper's GoogleApiClient to the Games API. Sign-in
 * events are relayed to a single registered listener.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.shuin.utils.basegameutils.GameHelper;

public class GameService {

	public interface IOnSignInListener{
		void onSignInSuccess();
		void onSignInFailed();
		void onResumeSignIn();
		void onResumeSignOut();
	}
	
	private static volatile GameService INSTANCE=null;
	private GameHelper mHelper=null;
	private IOnSignInListener mDelegate=null;
	
	public void setSignInListener(IOnSignInListener pIOnSignInListener){
		mDelegate=pIOnSignInListener;
	}
	
	public void removeListener(){
		mDelegate=null;
	}
	
	/**
	 * These four methods forward sign-in events to the listener only when one is set.
	 */
	public void signInSuccess(){
		if(mDelegate!=null){
			mDelegate.onSignInSuccess();
		}
	}
	
	public void signInFailed(){
		if(mDelegate!=null){
			mDelegate.onSignInFailed();
		}
	}
	
	public void onResumeSignIn(){
		if(mDelegate!=null){
			mDelegate.onResumeSignIn();
		}
	}
	
	public void onResumeSignOut(){
		if(mDelegate!=null){
			mDelegate.onResumeSignOut();
		}
	}
	
	public GameService() {
		
	}
	
	public static GameService getInstance(){
		if(INSTANCE==null){
			INSTANCE=new GameService();
		}
		return INSTANCE;
	}
	
	public void prepare(GameHelper pHelper){
		mHelper=pHelper;
	}
	
	public GoogleApiClient getApiClient(){
		return mHelper.getApiClient();
	}
	
	public void submitScore(String pLeaderboardId,long pScore){
		Games.Leaderboards.submitScore(getApiClient(), pLeaderboardId,pScore);
	}
	
	public Intent getAllLeaderboardsIntent(){
		return Games.Leaderboards.getAllLeaderboardsIntent(getApiClient());
	}
	
	public Intent getAchievementsIntent(){
		return Games.Achievements.getAchievementsIntent(getApiClient());
	}
	
	public void incrementAchievement(String pKey,int pSteps){
		Games.Achievements.increment(getApiClient(), pKey, pSteps);
	}
	
	public void unlockAchievement(String pKey){
		Games.Achievements.unlock(getApiClient(), pKey);
	}
	
	public boolean isSignedIn(){
		return mHelper.isSignedIn();
	}
	
	public void beginUserInitiatedSignIn(){
		mHelper.beginUserInitiatedSignIn();
	}
	
	public void signOut(){
		mHelper.signOut();
	}
	
	public String getInvitationId(){
		return mHelper.getInvitationId();
	}
	
	public boolean hasSignInError(){
		return mHelper.hasSignInError();
	}
	
	public GameHelper.SignInFailureReason getSignInError(){
		return mHelper.getSignInError();
	}
	
	/**
	 * Returns "Guest" unless the user is signed in and the Games API reports a current player.
	 */
	public String getDisplayName(){
		String displayName="Guest";
		if(isSignedIn()){
			Player p=Games.Players.getCurrentPlayer(mHelper.getApiClient());
			if(p!=null){
				displayName=p.getDisplayName();
			}
		}
		return displayName;
	}
	
	
}

/*
 * Plays one looping background track at a time, picked by a BGM_* code from the tracks held by
 * ResourcesManager. The static BGM field is the shared current track that every method acts on.
 * playBGM, pauseBgm and resumeBgm do nothing audible while GameSoundManager reports music muted,
 * and releaseBGM frees the track and clears BGM.
 */
package com.dalreto.games.arcade.escapeordie.audio;

import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.exception.MusicReleasedException;

public class BgmHandler
{
	/**
	 * Compared by reference in playBGM to tell whether the requested track is already current.
	 */
	public static Music BGM = null;
	public static final int BGM_MENU = 0;
	public static final int BGM_BONUS = 1;
	public static final int BGM_NORMAL1 = 2;
	public static final int BGM_NORMAL2 = 3;
	public static final int BGM_NORMAL3 = 4;
	public static final int BGM_FINALSTAGE = 5;
	
	
	public static final int ON = 0;
	public static final int OFF = 1;
	
	public static void playBGM(int type){
		
		// A new track stops the old one and is rewound to 0; requesting the current track again
		// skips both, so it keeps its position.
		switch (type) {
		case BGM_MENU:
			if(BGM != ResourcesManager.INSTANCE.bgm_menu){
				stopBgm();
				BGM = ResourcesManager.INSTANCE.bgm_menu;
				BGM.seekTo(0);
			}
			break;
		case BGM_BONUS:
			if(BGM != ResourcesManager.INSTANCE.bgm_bonus){
				stopBgm();
				BGM = ResourcesManager.INSTANCE.bgm_bonus;
				BGM.seekTo(0);
			}
			break;
		case BGM_NORMAL1:
			if(BGM != ResourcesManager.INSTANCE.bgm_normal1){
				stopBgm();
				BGM = ResourcesManager.INSTANCE.bgm_normal1;
				BGM.seekTo(0);
			}
			break;
		case BGM_NORMAL2:
			if(BGM != ResourcesManager.INSTANCE.bgm_normal2){
				stopBgm();
				BGM = ResourcesManager.INSTANCE.bgm_normal2;
				BGM.seekTo(0);
			}
			break;
		case BGM_NORMAL3:
			if(BGM != ResourcesManager.INSTANCE.bgm_normal3){
				stopBgm();
				BGM = ResourcesManager.INSTANCE.bgm_normal3;
				BGM.seekTo(0);
			}
			break;
		case BGM_FINALSTAGE:
			if(BGM != ResourcesManager.INSTANCE.bgm_finalStage){
				stopBgm();
				BGM = ResourcesManager.INSTANCE.bgm_finalStage;
				BGM.seekTo(0);
			}
			break;	
		// An unknown code keeps BGM as it is, and the current track, if any, is still started
		// below.
		default:
			break;
		
		}
		
		// When muted, the track is still swapped in but not started.
		if(BGM != null){
			if(!GameSoundManager.INSTANCE.isMuteBgm()){
				BGM.setLooping(true);
				BGM.play();
			}
		}
		
	}
	
	public static void pauseBgm(){
		if(!GameSoundManager.INSTANCE.isMuteBgm()){
			if(BGM != null)
				BGM.pause();
		}
		
	}
	
	public static void resumeBgm(){
		if(!GameSoundManager.INSTANCE.isMuteBgm()){
			if(BGM != null){
				BGM.setLooping(true);
				BGM.resume();
			}
		}
	}
	
	public static void stopBgm(){
			if(BGM != null){
				// A paused track is not playing, so it is neither stopped nor re-prepared.
				if(BGM.isPlaying()){
					BGM.stop();
					// re-prepare so the track can be played again after stop
					try {
						BGM.getMediaPlayer().prepare();
					} catch (IOException e) {
					}catch (IllegalStateException e) {
					}catch (MusicReleasedException e) {
					}
				}
			
		}
	}
	
	public static void releaseBGM(){
		if(BGM != null){
			BGM.release();
			BGM = null;
		}
	}

}

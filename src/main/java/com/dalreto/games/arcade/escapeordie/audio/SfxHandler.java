/*
 * Plays single sound effects held by ResourcesManager, one method per effect. Each method reads
 * GameSoundManager's effects mute flag at call time and plays nothing while it is set, so a change
 * to that flag applies to the next effect without any reload.
 */
package com.dalreto.games.arcade.escapeordie.audio;

import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;

public class SfxHandler {
	
	public static final int ON = 0;
	public static final int OFF = 1;
	
	/**
	 * sfx_click must be non-null by the time this runs, since it is dereferenced without a check.
	 */
	public static void playSfxClick(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_click.play();
		}
	}
	
	public static void playSfxGameOver(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_gameOver.play();
		}
	}
	
	public static void playSfxCoin(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_coin.play();
		}
	}
	
	public static void playSfxKey(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_key.play();
		}
	}
	
	public static void playSfxWin(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_win.play();
		}
	}
	
	public static void playSfxWinFinal(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_win_final.play();
		}
	}
	
	public static void playSfxGate(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_gate.play();
		}
	}
	
	public static void playSfxDeath(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_death.play();
		}
	}
	
	public static void playSfxSlow(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_slow.play();
		}
	}
	
	/**
	 * Muting only blocks new plays; nothing here stops an effect that is already sounding.
	 */
	public static void playSfxTimeStop(){
		if(!GameSoundManager.INSTANCE.isMuteSfx()){
			ResourcesManager.INSTANCE.sfx_time_stop.play();
		}
	}


}

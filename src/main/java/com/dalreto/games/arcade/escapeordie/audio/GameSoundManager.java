/*
 * Enum singleton that holds the music and effects mute flags, reads them from the default
 * SharedPreferences in prepare, and writes each one back whenever its setter changes it. prepare
 * must run before either setter, since saveSettings uses m_prefs, which is null until then.
 */
package com.dalreto.games.arcade.escapeordie.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public enum GameSoundManager {
	
	INSTANCE;
	
	private volatile static String BGM_KEY = "BGM_KEY";
	private volatile static String SFX_KEY = "SFX_KEY";
	
	private boolean isMuteBgm = false;
	private boolean isMuteSfx = false;
	
	private SharedPreferences m_prefs = null;
	private SharedPreferences.Editor m_edit = null;
	
	
	public void saveSettings(String key, boolean value) {
		m_edit = m_prefs.edit();
		m_edit.putBoolean(key, value);
		m_edit.commit();
	}
	
	
	public boolean isMuteBgm(){
		return isMuteBgm;
	}
	
	public boolean isMuteSfx(){
		return isMuteSfx;
	}
	
	public void prepare(Context context){
		m_prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as false, so sound starts unmuted on first launch.
		isMuteBgm = m_prefs.getBoolean(BGM_KEY, false);
		isMuteSfx = m_prefs.getBoolean(SFX_KEY, false);
	}
	
	public void setMuteBgm(boolean state){
		this.isMuteBgm = state;
		saveSettings(BGM_KEY, this.isMuteBgm);
	}
	
	public void setMuteSfx(boolean state){
		this.isMuteSfx = state;
		saveSettings(SFX_KEY, this.isMuteSfx);
	}
	

}

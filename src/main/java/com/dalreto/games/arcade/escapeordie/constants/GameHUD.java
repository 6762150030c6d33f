/*
 * Int IDs 0 to 15, one per HUD item, with no gaps or repeats.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface GameHUD {
	
	/**
	 * Each focus variant sits right after its base item, for example SLOW_ID 11 and SLOW_FOCUS_ID
	 * 12.
	 */
	public int BG_GAME_ID = 0;
	public int BG_POWER_UPS_ID = 1;
	public int BLUE_KEY_ID = 2;
	public int BTN_PAUSE_ID = 3;
	public int COIN_ICON_ID = 4;
	public int DEATH_WISH_ID = 5;
	public int DEATH_WISH_FOCUS_ID = 6;
	public int GREEN_KEY_ID = 7;
	public int HEART_ICON_ID = 8;
	public int LARGE_EX_ID = 9;
	public int RED_KEY_ID = 10;
	public int SLOW_ID = 11;
	public int SLOW_FOCUS_ID = 12;
	public int TIME_STOP_ID = 13;
	public int TIME_STOP_FOCUS_ID = 14;
	public int TIMER_ICON_ID = 15;
	
}

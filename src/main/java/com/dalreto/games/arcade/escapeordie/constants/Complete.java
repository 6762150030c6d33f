/*
 * Int IDs 0 to 4: a background, a coin and three button items.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Complete {
	
	public int BACKGROUND_ID = 0;
	public int COIN_ID = 1;
	public int LEVELSELECT_BUTTON_ID = 2;
	public int NEXTSTAGE_BUTTON_ID = 3;
	public int RESTART_BUTTON_ID = 4;
}

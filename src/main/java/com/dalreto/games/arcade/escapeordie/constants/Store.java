/*
 * Int IDs 0 to 6, each used once, implicitly static final interface fields.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Store {
	public int BG_POPUP_ID = 0;
	public int BUY_ID = 1;
	public int CLOSE_ID = 2;
	public int COIN_ICON_ID = 3;
	public int DEATH_WISH_ID = 4;
	public int SLOW_ID = 5;
	public int TIME_STOP_ID = 6;
}

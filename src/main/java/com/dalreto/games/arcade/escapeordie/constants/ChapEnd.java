/*
 * Int IDs 0 to 3, implicitly static final, for ChapEnd items.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface ChapEnd {
	public int BG_ID = 0;
	public int COIN_ID = 1;
	public int RESTART_ID = 2;
	public int STAGE_SELECT_ID = 3;
}

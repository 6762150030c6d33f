/*
 * Int IDs 0 to 2 named for a background, stage select and try again, implicitly static final.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Gameover {
	
	public int BG_ID = 0;
	public int STAGE_SELECT_ID = 1;
	public int TRY_AGAIN_ID = 2;
}

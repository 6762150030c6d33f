/*
 * Int IDs 0 to 3, implicitly static final, for Pause items.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Pause {
	public int BG_ID = 0;
	public int RESTART_ID = 1;
	public int RESUME_ID = 2;
	public int STAGE_SELECT_ID = 3;
}

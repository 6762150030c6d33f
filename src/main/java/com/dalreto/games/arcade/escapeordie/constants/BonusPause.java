/*
 * Int IDs 0 to 2, implicitly static final, for BonusPause items.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface BonusPause {
	public int BG_ID = 0;
	public int RESUME_ID = 1;
	public int STAGE_SELECT_ID = 2;
}

/*
 * Int IDs 0 to 3, implicitly public static final, for BonusEnd items.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface BonusEnd {
	public int BG_ID = 0;
	public int COIN_ID = 1;
	public int NEXT_STAGE_ID = 2;
	public int STAGE_SELECT_ID = 3;
}

/*
 * Int IDs 0 to 4, one per named item, implicitly static final interface fields.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Chars {
	public int BG_POPUP_ID = 0;
	public int CLOSE_ID = 1;
	public int FEMALE_BG_ID = 2;
	public int MALE_BG_ID = 3;
	public int SELECT_ID = 4;
}

/*
 * Int IDs 0 to 13, each used once, for Level items.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Level {
		
	public int ACH_ICON_ID = 0;
	public int BG_ICON_HOLDER_ID = 1;
	public int BG_STAGE_ICON_ID = 2;
	public int BG_STAGE_SELECT_ID = 3;
	public int BTN_LEFT_ID = 4;
	public int BTN_OPTION_ID= 5;
	public int BTN_RIGHT_ID = 6;
	public int FEMALE_CHAR_ID = 7;
	/**
	 * FREE_COINS_ICON_ID is 9 and FREE_ID is 8, so the values do not follow declaration order.
	 */
	public int FREE_COINS_ICON_ID = 9;
	public int FREE_ID = 8;
	public int GPLUS_ID = 10;
	public int LEADERBOARD_ICON_ID = 11;
	public int MALE_CHAR_ID = 12;
	public int SHOP_ICON_ID = 13;
		
}

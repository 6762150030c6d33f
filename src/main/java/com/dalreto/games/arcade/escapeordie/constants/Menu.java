/*
 * Int IDs 0 to 7, one per item, implicitly static final as interface fields.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Menu {
	
	public int BG_ID = 0;
	public int INFO_ID = 1;
	public int OPTION_ID = 2;
	public int PLAY_ID = 3;
	public int PLAY_GOOGLE_ID = 4;
	public int PLAY_GUEST_ID = 5;
	public int RATE_ID = 6;
	public int SHARE_ID = 7;

}

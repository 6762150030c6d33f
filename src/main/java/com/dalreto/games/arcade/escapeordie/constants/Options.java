/*
 * Int IDs 0 and 1 for a background and a close item.
 */
package com.dalreto.games.arcade.escapeordie.constants;

public interface Options {
	public int BG_ID = 0;
	public int CLOSE_ID = 1;
}

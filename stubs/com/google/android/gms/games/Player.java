/* Stand-in for Play Games' Player: the signed-in player, named after the account. */
package com.google.android.gms.games;

public class Player {

	private final String mDisplayName;

	Player(String pDisplayName) {
		mDisplayName = pDisplayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}

package com.dalreto.games.arcade.escapeordie;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

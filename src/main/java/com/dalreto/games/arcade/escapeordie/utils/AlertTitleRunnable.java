/*
 * Builds and shows a cancelable alert with only a title and an Ok button; Utils.showAlertTitle
 * posts it to the UI thread, where Android dialogs must be created.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.app.AlertDialog;

import org.andengine.ui.activity.SimpleBaseGameActivity;

class AlertTitleRunnable implements Runnable {
	private final SimpleBaseGameActivity ctx;
	
	private final String title;
	
	AlertTitleRunnable(final SimpleBaseGameActivity ctx, final String title) {
		this.ctx = ctx;
		this.title = title;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder alert = new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setCancelable(true)
				.setPositiveButton("Ok", new AlertTitleDismissListener(this));
		alert.show();
	}
}

/*
 * Builds and shows a cancelable alert with both a title and a message and an Ok button.
 * Utils.showAlert posts it to the UI thread. Back or a touch outside also closes the dialog.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.app.AlertDialog;

import org.andengine.ui.activity.SimpleBaseGameActivity;

class AlertWithTitleRunnable implements Runnable {
	private final String msg;
	
	private final SimpleBaseGameActivity ctx;
	
	private final String title;
	
 	AlertWithTitleRunnable(final String msg, final SimpleBaseGameActivity ctx, final String title) {
		this.msg = msg;
		this.ctx = ctx;
		this.title = title;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder alert = new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(true)
				.setPositiveButton("Ok", new AlertWithTitleDismissListener(this));
		alert.show();
	}
}

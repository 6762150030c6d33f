/*
 * Builds and shows a cancelable alert with a message and an Ok button; Utils posts it with
 * runOnUiThread because dialogs must be created on the UI thread.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.app.AlertDialog;

import org.andengine.ui.activity.SimpleBaseGameActivity;

class AlertMessageRunnable implements Runnable {
	private final SimpleBaseGameActivity ctx;
	
	private final String msg;
	
	AlertMessageRunnable(final String msg, final SimpleBaseGameActivity ctx) {
		this.msg = msg;
		this.ctx = ctx;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder alert = new AlertDialog.Builder(ctx).setMessage(msg)
				.setCancelable(true).setPositiveButton("Ok", new AlertMessageDismissListener(this));
		alert.show();
	}
	
	
	
}

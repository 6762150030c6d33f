package com.dalreto.games.arcade.escapeordie.misc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalreto.games.arcade.escapeordie.R;

public class LoadingDialog {

	/**
	 * Holds the single dialog on screen. show() overwrites this field without dismissing an
	 * earlier dialog, so call dismiss() before showing another.
	 */
	public static ProgressDialog PROGRESS = null;

	/**
	 * Set by show() before the dialog is built on the UI thread and cleared by dismiss(), so a
	 * dismiss() that comes first cancels the dialog still waiting to be built.
	 */
	private static boolean WANTED = false;

	/**
	 * Shows loading dialog with custom message
	 * 
	 * @param message
	 *            message that you want to display in the loading dialog
	 */
	public static void show(final Context ctx, final String message) {
		WANTED = true;
		// show ProgressDialog on the UI thread
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				synchronized (LoadingDialog.class) {
					// Only create the dialog while it is still wanted and the activity is not
					// finishing
					if (WANTED && !((Activity) ctx).isFinishing()) {
						// ctx must be an Activity, or the cast throws ClassCastException. The
						// dialog is built on the UI thread.
						PROGRESS = new ProgressDialog(ctx);
						PROGRESS.setTitle(ctx.getString(R.string.app_name));
						PROGRESS.setMessage(message);
						PROGRESS.setIndeterminate(true);
						// Not cancelable, so only dismiss() removes it.
						PROGRESS.setCancelable(false);
						PROGRESS.show();
					}
				}
			}
		});
	}

	/**
	 * Removes loading dialog if there is one
	 */
	public static synchronized void dismiss() {
		WANTED = false;
		// Does nothing when no dialog exists. Clearing the field makes a second call a no-op.
		if (PROGRESS != null) {
			PROGRESS.dismiss();
			PROGRESS = null;
		}
	}

	/**
	 * Change the loading dialog message
	 * 
	 * @param newMessage
	 *            new loading message that you want to set for your loading
	 *            dialog
	 */
	public static void changeMessage(final String newMessage) {
		// Check null pointers when we do not have dialog created
		if (PROGRESS != null) {
			// The new text replaces the whole message, and this prefix always comes first.
			final String newPreMsg = "Loading... Please wait\n";
			PROGRESS.setMessage(newPreMsg + newMessage);
		}
	}
}

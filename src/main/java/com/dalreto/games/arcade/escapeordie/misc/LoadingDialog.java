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
	 * Shows loading dialog with custom message
	 * 
	 * @param message
	 *            message that you want to display in the loading dialog
	 */
	public static void show(final Context ctx, final String message) {
		// show ProgressDialog on the UI thread
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only create the dialog while the activity is not finishing
				if (!((Activity) ctx).isFinishing()) {
					// ctx must be an Activity, or the cast throws ClassCastException. The dialog
					// is built on the UI thread.
					PROGRESS = new ProgressDialog(ctx);
					PROGRESS.setTitle(ctx.getString(R.string.app_name));
					PROGRESS.setMessage(message);
					PROGRESS.setIndeterminate(true);
					// Not cancelable, so only dismiss() removes it.
					PROGRESS.setCancelable(false);
					PROGRESS.show();
				}
			}
		});
	}

	/**
	 * Removes loading dialog if there is one
	 */
	public static void dismiss() {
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

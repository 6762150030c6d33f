package com.dalreto.games.arcade.escapeordie.utils;

import android.content.DialogInterface;

/**
 * Closes the title-only alert when its Ok button is pressed, keeping a reference to the runnable
 * that built the dialog.
 */
class AlertTitleDismissListener implements DialogInterface.OnClickListener {
	final AlertTitleRunnable owner;
	
	AlertTitleDismissListener(final AlertTitleRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

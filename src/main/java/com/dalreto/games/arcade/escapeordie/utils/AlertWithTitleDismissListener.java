/*
 * Closes the titled message alert when its Ok button is pressed, keeping a reference to the
 * runnable that built the dialog.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.content.DialogInterface;

class AlertWithTitleDismissListener implements DialogInterface.OnClickListener {
	final AlertWithTitleRunnable owner;
	
	AlertWithTitleDismissListener(final AlertWithTitleRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

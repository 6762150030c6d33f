/*
 * Closes the message-only alert when its Ok button is pressed, keeping a reference to the runnable
 * that built the dialog.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.content.DialogInterface;

class AlertMessageDismissListener implements DialogInterface.OnClickListener {
	final AlertMessageRunnable owner;
	
	AlertMessageDismissListener(final AlertMessageRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

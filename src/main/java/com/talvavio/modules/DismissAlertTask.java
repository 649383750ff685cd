/*
 * Finishes the alert activity; AlertAcceptedHandler posts it to a Handler, which can run it
 * because TimerTask is a Runnable.
 */
package com.talvavio.modules;

import java.util.TimerTask;

final class DismissAlertTask extends TimerTask {
	final AlertAcceptedHandler owner;

	DismissAlertTask(AlertAcceptedHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.finish();
	}

}

package com.evrorel.workouts;

import android.view.View;

final class StartTimerClickListener implements View.OnClickListener {
	final CircuitViewClickListener parent;

	StartTimerClickListener(CircuitViewClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Opens the tip dialog. The button is disabled when the current exercise has no quick tip.
	 */
	@Override
	public final void onClick(final View mainView) {
		parent.detail.showTipDialog();
	}
};

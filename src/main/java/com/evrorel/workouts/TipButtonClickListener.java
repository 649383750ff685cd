/*
 * Passes taps on the session's details button to ExerciseDetail.showTipDialog;
 * StartSessionClickListener attaches this listener.
 */
package com.evrorel.workouts;

import android.view.View;

final class TipButtonClickListener implements View.OnClickListener {
	final StartSessionClickListener parent;

	TipButtonClickListener(StartSessionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final View mainView) {
		parent.detail.showTipDialog();
	}
};

/*
 * Dismisses the detail screen's popup dialog and clears the field, so popupDialog must be non-null
 * when this is clicked.
 */
package com.evrorel.workouts;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener 
{
	final ExerciseDetail detail;
	
	DialogDismissClickListener(ExerciseDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public final void onClick(View v)
	{
		detail.popupDialog.dismiss();
		detail.popupDialog = null;
	}
};

package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

final class ThirtyDaysClickListener implements View.OnClickListener {
	
	final EmailLogs emailLogs;

	ThirtyDaysClickListener(EmailLogs emailLogs) {
		this.emailLogs = emailLogs;
	}

	@Override
	public final void onClick(View v) {
		// Hide the Keyboard after input is processed
		((InputMethodManager) emailLogs.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(emailLogs.emailField
				.getWindowToken(), 0);
		// Reset the background of the all time button
		emailLogs.timeAllButton.setBackgroundResource(R.drawable.timeallbtn);
		// Also, remember which drawable to show while that button has focus
		emailLogs.timeAllFocusId = R.drawable.timeallbtnfocus;
		// Lastly, remember the current background so it can be restored
		// when focus leaves that button
		emailLogs.timeAllDrawable = emailLogs.timeAllButton.getBackground();
		
		// Light up this button and reset the others
		emailLogs.time30Button
				.setBackgroundResource(R.drawable.time30btnpress);
		emailLogs.time30FocusId = R.drawable.time30btnpressfocus;
		emailLogs.time30Drawable = emailLogs.time30Button
				.getBackground();
		emailLogs.time14Button
				.setBackgroundResource(R.drawable.time14btn);
		emailLogs.time14FocusId = R.drawable.time14btnfocus;
		emailLogs.time14Drawable = emailLogs.time14Button
				.getBackground();
		emailLogs.time7Button
				.setBackgroundResource(R.drawable.time7btn);
		emailLogs.time7FocusId = R.drawable.time7btnfocus;
		emailLogs.time7Drawable = emailLogs.time7Button
				.getBackground();
		emailLogs.timeTodayButton
				.setBackgroundResource(R.drawable.timetodaybtn);
		emailLogs.timeTodayFocusId = R.drawable.timetodaybtnfocus;
		emailLogs.timeTodayDrawable = emailLogs.timeTodayButton
				.getBackground();
		// Save that we should get the past 30 days
		emailLogs.timeSpan = 2592000L;
	}
}

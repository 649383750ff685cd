package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

final class AllTimeClickListener implements View.OnClickListener {
	
	final EmailLogs emailLogs;

	AllTimeClickListener(EmailLogs emailLogs) {
		this.emailLogs = emailLogs;
	}

	@Override
	public final void onClick(View v) {
		// Hide the Keyboard after input is processed
		((InputMethodManager) emailLogs.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(emailLogs.emailField
				.getWindowToken(), 0);
		// If this button is clicked, change the background to the lit up
		// button
		emailLogs.timeAllButton.setBackgroundResource(R.drawable.timeallbtnpress);
		// Also, remember which drawable to show while this button has focus
		emailLogs.timeAllFocusId = R.drawable.timeallbtnpressfocus;
		// Lastly, remember the current background so it can be restored
		// when focus leaves this button
		emailLogs.timeAllDrawable = emailLogs.timeAllButton.getBackground();
		
		// And reset the backgrounds of the other buttons as well
		emailLogs.time30Button
				.setBackgroundResource(R.drawable.time30btn);
		emailLogs.time30FocusId = R.drawable.time30btnfocus;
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
		// Zero selects the whole history
		emailLogs.timeSpan = 0;
	}
}

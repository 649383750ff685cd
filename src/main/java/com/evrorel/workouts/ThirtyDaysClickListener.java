package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

final class ThirtyDaysClickListener implements View.OnClickListener {
	
	final EmailLogs emailLogs;

	ThirtyDaysClickListener(EmailLogs emailLogs) {
		super();
		this.emailLogs = emailLogs;
	}

	@Override
	public final void onClick(View v) {
		// Hide the Keyboard after input is processed
		((InputMethodManager) emailLogs.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(emailLogs.emailField
				.getWindowToken(), 0);
		// Reset the background of the all time button
		emailLogs.allTimeButton.setBackgroundResource(R.drawable.timeallbtn);
		// Also, remember which drawable to show while that button has focus
		emailLogs.allTimeFocusResId = R.drawable.timeallbtnfocus;
		// Lastly, remember the current background so it can be restored
		// when focus leaves that button
		emailLogs.allTimeBackground = emailLogs.allTimeButton.getBackground();
		
		// Light up this button and reset the others
		emailLogs.thirtyDaysButton
				.setBackgroundResource(R.drawable.time30btnpress);
		emailLogs.thirtyDaysFocusResId = R.drawable.time30btnpressfocus;
		emailLogs.thirtyDaysBackground = emailLogs.thirtyDaysButton
				.getBackground();
		emailLogs.fourteenDaysButton
				.setBackgroundResource(R.drawable.time14btn);
		emailLogs.fourteenDaysFocusResId = R.drawable.time14btnfocus;
		emailLogs.fourteenDaysBackground = emailLogs.fourteenDaysButton
				.getBackground();
		emailLogs.sevenDaysButton
				.setBackgroundResource(R.drawable.time7btn);
		emailLogs.sevenDaysFocusResId = R.drawable.time7btnfocus;
		emailLogs.sevenDaysBackground = emailLogs.sevenDaysButton
				.getBackground();
		emailLogs.todayButton
				.setBackgroundResource(R.drawable.timetodaybtn);
		emailLogs.todayFocusResId = R.drawable.timetodaybtnfocus;
		emailLogs.todayBackground = emailLogs.todayButton
				.getBackground();
		// Save that we should get the past 30 days
		emailLogs.timeSpan = 2592000L;
	}
}

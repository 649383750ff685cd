package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

final class AllTimeClickListener implements View.OnClickListener {
	
	final EmailLogs emailLogs;

	AllTimeClickListener(EmailLogs emailLogs) {
		super();
		this.emailLogs = emailLogs;
	}

	@Override
	public final void onClick(View v) {
		// Hide the Keyboard after input is processed
		((InputMethodManager) emailLogs.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(emailLogs.emailField
				.getWindowToken(), 0);
		// If this button is clicked, change the background to the lit up
		// button
		emailLogs.allTimeButton.setBackgroundResource(R.drawable.timeallbtnpress);
		// Also, remember which drawable to show while this button has focus
		emailLogs.allTimeFocusResId = R.drawable.timeallbtnpressfocus;
		// Lastly, remember the current background so it can be restored
		// when focus leaves this button
		emailLogs.allTimeBackground = emailLogs.allTimeButton.getBackground();
		
		// And reset the backgrounds of the other buttons as well
		emailLogs.thirtyDaysButton
				.setBackgroundResource(R.drawable.time30btn);
		emailLogs.thirtyDaysFocusResId = R.drawable.time30btnfocus;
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
		// Zero selects the whole history
		emailLogs.timeSpan = 0;
	}
}

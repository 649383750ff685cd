package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

/**
 * Selects the 7-entry time filter. It shows the seven button as pressed and resets the other four.
 */
final class WeekFilterClickListener implements View.OnClickListener {

	final EmailLogs activity;
	
	WeekFilterClickListener(EmailLogs activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		final InputMethodManager mgr = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard opened for inputField before the filter changes.
        mgr.hideSoftInputFromWindow(this.activity.inputField.getWindowToken(), 0);
        this.activity.allButton.setBackgroundResource(R.drawable.timeallbtn);
        this.activity.allFocusRes = R.drawable.timeallbtnfocus;
        // Each background is cached so the matching focus listener restores the current look.
        this.activity.allBackground = this.activity.allButton.getBackground();
        this.activity.thirtyButton.setBackgroundResource(R.drawable.time30btn);
        this.activity.thirtyFocusRes = R.drawable.time30btnfocus;
        this.activity.thirtyBackground = this.activity.thirtyButton.getBackground();
        this.activity.fourteenButton.setBackgroundResource(R.drawable.time14btn);
        this.activity.fourteenFocusRes = R.drawable.time14btnfocus;
        this.activity.fourteenBackground = this.activity.fourteenButton.getBackground();
        this.activity.sevenButton.setBackgroundResource(R.drawable.time7btnpress);
        this.activity.sevenFocusRes = R.drawable.time7btnpressfocus;
        this.activity.sevenBackground = this.activity.sevenButton.getBackground();
        this.activity.todayButton.setBackgroundResource(R.drawable.timetodaybtn);
        this.activity.todayFocusRes = R.drawable.timetodaybtnfocus;
        this.activity.todayBackground = this.activity.todayButton.getBackground();
	    // 7 × 86400 = 604800, seven times the span the day filter sets.
	    this.activity.timeSpan = 604800L;
	}

}

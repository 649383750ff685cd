/*
 * Mirrors DayFilterClickListener, but the pressed look goes to the seven button. It first hides
 * the soft keyboard, then updates each button's background, focus id and cached drawable, which
 * the focus listeners read.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

/**
 * Selects the 7-day time filter. It shows the seven button as pressed and resets the other four.
 */
final class WeekFilterClickListener implements View.OnClickListener {

	final EmailLogs activity;
	
	WeekFilterClickListener(EmailLogs activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		final InputMethodManager mgr = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard opened for emailField before the filter changes.
        mgr.hideSoftInputFromWindow(this.activity.emailField.getWindowToken(), 0);
        // For each button, the background is set before getBackground is cached. This lets the
        // focus listeners restore the new look when focus leaves.
        this.activity.timeAllButton.setBackgroundResource(R.drawable.timeallbtn);
        this.activity.timeAllFocusId = R.drawable.timeallbtnfocus;
        this.activity.timeAllDrawable = this.activity.timeAllButton.getBackground();
        this.activity.time30Button.setBackgroundResource(R.drawable.time30btn);
        this.activity.time30FocusId = R.drawable.time30btnfocus;
        this.activity.time30Drawable = this.activity.time30Button.getBackground();
        this.activity.time14Button.setBackgroundResource(R.drawable.time14btn);
        this.activity.time14FocusId = R.drawable.time14btnfocus;
        this.activity.time14Drawable = this.activity.time14Button.getBackground();
        // The pressed drawable and its pressed focus variant mark the week as the chosen filter.
        this.activity.time7Button.setBackgroundResource(R.drawable.time7btnpress);
        this.activity.time7FocusId = R.drawable.time7btnpressfocus;
        this.activity.time7Drawable = this.activity.time7Button.getBackground();
        this.activity.timeTodayButton.setBackgroundResource(R.drawable.timetodaybtn);
        this.activity.timeTodayFocusId = R.drawable.timetodaybtnfocus;
        this.activity.timeTodayDrawable = this.activity.timeTodayButton.getBackground();
	    // 604800 is 7 × 86400, seven times the day filter's span.
	    this.activity.timeSpan = 604800L;
	}

}

/*
 * Selects the 14-day range on the EmailLogs screen. It hides the soft keyboard, gives the 14-day
 * button its pressed background and the other four their normal ones, and sets timeSpan. For each
 * button it stores the focus resource and the current background drawable that the focus listeners
 * swap between.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvavio.MHLiteWorkouts.R;

final class FourteenDaysClickListener implements View.OnClickListener {
	final EmailLogs logs;

	FourteenDaysClickListener(EmailLogs logs){
		this.logs = logs;
	}

	@Override
	public final void onClick(final View arg0) {
		InputMethodManager inputManager = (InputMethodManager) this.logs
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// hide software keyboard
		inputManager.hideSoftInputFromWindow(this.logs.emailField.getWindowToken(), 0);

		// make button all not selected
		this.logs.timeAllButton.setBackgroundResource(R.drawable.timeallbtn);
		this.logs.timeAllFocusId = R.drawable.timeallbtnfocus;
		this.logs.timeAllDrawable =  this.logs.timeAllButton.getBackground();

		// make button 30 day not selected
		this.logs.time30Button
				.setBackgroundResource(R.drawable.time30btn);
		this.logs.time30FocusId = R.drawable.time30btnfocus;
		this.logs.time30Drawable =  this.logs.time30Button.getBackground();

		// make button 14 day selected and store its background drawable
		this.logs.time14Button
				.setBackgroundResource(R.drawable.time14btnpress);
		this.logs.time14FocusId = R.drawable.time14btnpressfocus;
		// The background is read after it is set, so the stored drawable is the pressed one and
		// FourteenDaysFocusListener restores the pressed look when focus leaves.
		this.logs.time14Drawable =  this.logs.time14Button.getBackground();

		this.logs.time7Button
				.setBackgroundResource(R.drawable.time7btn);
		this.logs.time7FocusId = R.drawable.time7btnfocus;
		this.logs.time7Drawable =  this.logs.time7Button.getBackground();
		
		this.logs.timeTodayButton
		.setBackgroundResource(R.drawable.timetodaybtn);
		this.logs.timeTodayFocusId = R.drawable.timetodaybtnfocus;
		this.logs.timeTodayDrawable =  this.logs.timeTodayButton.getBackground();
		
		// The span is in seconds: 60 * 60 * 24 * 14 = 1,209,600.
		this.logs.timeSpan = 60 * 60 * 24 * 14;
	}
};

/*
 * Button that chooses its background on every draw, from its pressed, focus and default drawable
 * ids and a state value.
 */
package com.mycompany.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.talvavio.MHLiteWorkouts.R;

public class OnPressButton extends Button {
	
	int pressedResId;
	/**
	 * 0 is the initial state and 1 is set by markSelected; 2 is never set here, but it leaves a
	 * focused button's background unchanged.
	 */
	int state = 0;
	int focusResId = R.drawable.green;
	int[] states;
	int defaultResId;
	
	public OnPressButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void markSelected() {
		state = 1;
	}
	
	public final void setDefaultResId(final int defaultResId) {
		this.defaultResId = defaultResId;
	}
	
	public final void setFocusResId(final int focusResId) {
		this.focusResId = focusResId;
	}

	public final int[] getStates() {
		return states;
	}

	public final void setPressedResId(final int pressedResId) {
		this.pressedResId = pressedResId;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Pressed wins over focused, and focused over selected; each branch clears to a
		// transparent colour before loading its resource.
		if (isPressed()) {
			setBackgroundColor(Color.TRANSPARENT);
			setBackgroundResource(pressedResId);
		} else if (isFocused()) {
			if (state != 2) {
			setBackgroundColor(Color.TRANSPARENT);
			setBackgroundResource(focusResId);
			}
		} else if (state == 0 || state == 2) {
			setBackgroundColor(Color.TRANSPARENT);
		} else if (state == 1) {
			setBackgroundColor(Color.TRANSPARENT);
			setBackgroundResource(defaultResId);
		}
		super.onDraw(canvas);
	}
	
}

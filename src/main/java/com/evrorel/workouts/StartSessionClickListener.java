/*
 * Starts a workout session when the start button is tapped. It swaps the start menu for the
 * session views, starts the ticker and inflates the circuit control bar. The bar is then filled
 * from the exercise at currentIndex: its recommended sets and reps, a circuit or arrow icon, and a
 * details button. That button is enabled only when the database holds a quick tip for the
 * exercise.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

final class StartSessionClickListener implements View.OnClickListener 
{
	final ExerciseDetail detail;
	
	StartSessionClickListener(ExerciseDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public final void onClick(final View arg0) {
		// Hide menu
		detail.menuReady = true;
		detail.startLayout.setVisibility(View.GONE);
		detail.findViewById(R.id.LinearLayout08)
				.setVisibility(View.VISIBLE);
		detail.findViewById(R.id.LinearLayout07)
				.setVisibility(View.GONE);

		// After this, detail.startLayout is null: the start menu is discarded, not just hidden.
		detail.startLayout.removeAllViews();
		detail.startLayout = null;
		detail.findViewById(R.id.LinearLayout02).setVisibility(
				View.VISIBLE);
		detail.startTicker();

		detail.controlBar = (LinearLayout) detail
				.findViewById(R.id.LinearLayout09);
		LayoutInflater inflater = (LayoutInflater) detail
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup circuitView = (ViewGroup) inflater.inflate(
				R.layout.circuitview, null);
		detail.controlBar.addView(circuitView);
		detail.controlBar.setVisibility(View.VISIBLE);
		// Both circuit images get listeners that step to the previous exercise, but both start
		// hidden.
		detail.circuitOverlay = (ImageView)
			detail.controlBar.findViewById(R.id.ImageView02);
		detail.circuitIcon = (ImageView)
			detail.controlBar.findViewById(R.id.ImageView01);
		detail.circuitIcon.setOnClickListener(
				new CircuitIconClickListener(this));
		detail.circuitOverlay.setOnClickListener(
				new CircuitOverlayClickListener(this));
		detail.circuitOverlay.setVisibility(View.GONE);
		detail.circuitIcon.setVisibility(View.GONE);
		detail.setsText = (TextView)
			detail.controlBar.findViewById(R.id.TextView01);
		detail.repsText = (TextView)
			detail.controlBar.findViewById(R.id.TextView02);
		detail.arrowIcon = (ImageView)
			detail.controlBar.findViewById(R.id.ImageView04);
		// Sets and reps come from the exercise at currentIndex, as do the icon choice and the tip
		// check below.
		detail.setsText.setText(""
				+ ((Exercise) detail.exercises
						.get(detail.currentIndex)).recommendedSets);
		detail.repsText.setText(""
				+ ((Exercise) detail.exercises
						.get(detail.currentIndex)).recommendedReps);
		// A nonzero circuit shows the circuit icon, and zero circuit shows the arrow icon.
		if (((Exercise) detail.exercises
				.get(detail.currentIndex)).circuit != 0) {
			detail.arrowIcon
					.setBackgroundResource(R.drawable.circuiticon);
		} else {
			detail.arrowIcon
					.setBackgroundResource(R.drawable.arrowicon);
		}
		// The details button's pressed, default and focus images are set before the tip check
		// below, which may replace the default with the dead image.
		OnPressButton detailButton = (OnPressButton)
			detail.controlBar.findViewById(R.id.Button01);
		detailButton.setPressedResId(R.drawable.detailsbtnpress);
		detailButton.setDefaultResId(R.drawable.detailsbtn);
		detailButton.setFocusResId(R.drawable.detailsbtnfocus);
		detailButton.markSelected();
		detailButton
				.setOnClickListener(new TipButtonClickListener(this));

		// disable the details button when the current exercise has no quick tip
		if (detail.database
				.getQuickTip(((Exercise) detail.exercises
						.get(detail.currentIndex)).tipId) == null) {
			// With no tip, the button is disabled and unfocusable, and the dead image becomes both
			// its background and its default resource. The else branch puts the normal image back
			// in both places.
			OnPressButton button = (OnPressButton)
				detail.controlBar.findViewById(R.id.Button01);
			button.setEnabled(false);
			button.setFocusable(false);
			button.setBackgroundResource(R.drawable.detailsbtndead);
			button.setDefaultResId(R.drawable.detailsbtndead);
		} else {
			OnPressButton button = (OnPressButton)
				detail.controlBar.findViewById(R.id.Button01);
			button.setEnabled(true);
			button.setFocusable(true);
			button.setBackgroundResource(R.drawable.detailsbtn);
			button.setDefaultResId(R.drawable.detailsbtn);
		}
	};
};

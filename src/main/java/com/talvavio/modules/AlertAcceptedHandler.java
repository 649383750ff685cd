/*
 * Runs when the user accepts an offer alert: it closes dialog 898, logs a Flurry event with the
 * popup ID, turns the error text view into a blue centered thank-you message, disables the yes, no
 * and privacy controls, and finishes the activity three seconds later through DismissAlertTask.
 */
package com.talvavio.modules;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.talvavio.MHLiteWorkouts.R;

import java.util.HashMap;

public final class AlertAcceptedHandler implements Runnable {
	final TalvavioAlertActivity activity;

	public AlertAcceptedHandler(TalvavioAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Failure is ignored so the rest still runs when that dialog was never shown.
			activity.dismissDialog(898);
		} catch (Throwable t) {
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("popupID", activity.alertData.alertId + "");
		FlurryAgent.onEvent(
				"adModulePopupEmailAccepted",
				params);
		activity.findViewById(R.id.alerterror)
				.setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.alerterror))
				.setTextColor(Color.BLUE);
		((TextView) activity.findViewById(R.id.alerterror))
				.setGravity(Gravity.CENTER);
		activity.findViewById(R.id.alertbuttonno).setEnabled(false);
		activity.findViewById(R.id.alertbuttonyes).setEnabled(false);
		activity.findViewById(R.id.alertprivacy).setEnabled(false);
		// Falls back to a default text when the offer has no thank-you message.
		if (activity.alertData.thankYouMessage != null) {
			((TextView) activity.findViewById(R.id.alerterror))
					.setText(activity.alertData.thankYouMessage);
		} else {
			((TextView) activity.findViewById(R.id.alerterror))
					.setText("Thank You!");
		}

        // The 3000 ms delay keeps the thank-you text visible before the activity closes.
        activity.handler.postDelayed(new DismissAlertTask(this), 3000);
	}
}

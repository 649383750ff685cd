/*
 * Posted to the alert activity's handler when an email submission fails; it closes progress dialog
 * 898 and shows a fixed error text in the alert's error view.
 */
package com.talvavio.modules;

import android.view.View;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

public final class AlertErrorRunnable implements Runnable {

	final TalvavioAlertActivity activity;
	String title;
	String message;
	
	public AlertErrorRunnable(TalvavioAlertActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public final void run() {
		try
		{
			// The failure is swallowed so that the error text below still appears if the dialog
			// can't be dismissed.
			activity.dismissDialog(898);
		}catch (Throwable e)
		{
			
		}
		
		activity.findViewById(R.id.alerterror).setVisibility(View.VISIBLE);
		((TextView)(activity.findViewById(R.id.alerterror))).setText("error, try again");
	}
}

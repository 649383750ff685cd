package com.evrorel.workouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.mycompany.http.HttpRequest;
import com.talvavio.MHLiteWorkouts.R;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

/**
 * Runs the upload off the UI thread; results reach the UI only through the activity's handler.
 */
final class EmailSender extends Thread {
    
    final SendLogsClickListener holder;
    
    EmailSender(SendLogsClickListener holder) {
    	super();
        this.holder = holder;
    }

    @Override
    public final void run() {

    	TelephonyManager tm;
    	Hashtable postdata;
    	HttpRequest request;
    	String csvData;
    	long cutoff = holder.activity.timeSpan;
    	
    	holder.activity.date = new Date();
		// A nonzero span (seconds) becomes a cutoff in ms, send time minus span, kept apart from the
		// field so the next Send uses the range on screen; zero selects the whole history.
		if (cutoff != 0) {
			cutoff = holder.activity.date.getTime() - cutoff * 1000;
		}
    	csvData = new WorkoutDatabase(holder.activity.self).buildHistoryText(cutoff);
		Log.v("CSV", csvData);
		// Stored before sending, so the address is kept even when the upload fails.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(holder.activity.self).edit();
		edit.putString("email", holder.activity.emailField.getText().toString());
		edit.commit();
    	tm = (TelephonyManager) holder.activity.getSystemService(Context.TELEPHONY_SERVICE);
    	postdata = new Hashtable();
    	postdata.put("filename", tm.getDeviceId());
    	postdata.put("email", holder.activity.emailField.getText().toString());
    	postdata.put("csvdata", csvData);
            
    	request = new HttpRequest(holder.activity.getResources().getString(
				R.string.emaillogs));
		request.setPostData(postdata);
		try {
			request.send();
			request.readResponse();

			FlurryAgent.onEvent("Email Sent");
			Log.v("Response", "this is the response: " + request.getResponse());
		} catch (IOException e) {
			e.printStackTrace();
			// Tell the user the logs were not sent
			holder.activity.handler.post(holder.activity.sendFailedTask);
			return;
		}

		// Let the UI thread know that sending has finished
		holder.activity.handler.post(holder.activity.hideProgressTask);
    }
}

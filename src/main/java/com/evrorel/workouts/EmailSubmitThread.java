package com.evrorel.workouts;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mycompany.net.PostRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Hashtable;

/**
 * Posts the address, device id and app name, then reports the result through the activity's
 * handler.
 */
final class EmailSubmitThread extends Thread {
	
	final EmailSubmitClickListener form;
	final String email;
	
	EmailSubmitThread(EmailSubmitClickListener form, String email) {
		this.form = form;
		this.email = email;
	}
	
	public final void run() {
		Hashtable<String,String> hs=new Hashtable<String,String>();
		// The device id is read through TelephonyManager.
		final TelephonyManager tm = (TelephonyManager) this.form.activity.getSystemService(Context.TELEPHONY_SERVICE);
		hs.put("deviceid",tm.getDeviceId());
		hs.put("app", "MHWLite");
		hs.put("email",this.email);
		PostRequest request=new PostRequest("https://newsletter.example/iphone/newsletter/index.php");
		request.setParameters(hs);
		try {
			request.connect();
			request.send();
            // Only HTTP 200 counts as success; any other status posts the failure runnable.
            if (request.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	// Results are posted to the handler so the runnables run on the UI thread, not this
            	// worker thread.
            	this.form.activity.handler.post(this.form.activity.thanksTask);
            } else {
            	this.form.activity.handler.post(this.form.activity.noConnectionTask);
            }
		} catch (IOException e1) {
			e1.printStackTrace();
			this.form.activity.handler.post(this.form.activity.noConnectionTask);
		}
	}

}

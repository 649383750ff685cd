/*
 * Click handler on About that checks the typed e-mail. A match starts an EmailSubmitThread.
 * Anything else shows an alert whose Ok button only dismisses it.
 */
package com.evrorel.workouts;

import android.app.AlertDialog;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmailSubmitClickListener implements View.OnClickListener {
	
	final About activity;
	
	EmailSubmitClickListener(About activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		final String email = this.activity.emailEdit.getEditableText().toString();
		Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher m = p.matcher(email);
		boolean matchFound = m.matches();
		if(matchFound) {
			new EmailSubmitThread(this, email).start();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
			alertDialog.setMessage("Please enter a valid e-mail address");
			alertDialog.setButton("Ok", new DismissDialogClickListener(this));
			alertDialog.show();
		}
	}

}

/*
 * Fills the rodalealert layout from the alert data in the Package extra. When there is an offer, a
 * valid email on Yes shows progress dialog 898 and passes the email to EmailSubmitThread. That
 * thread runs submitEmail, which posts the form and then posts an AlertErrorRunnable or
 * AlertAcceptedHandler back through handler. The thumbnail is loaded from the cache by
 * AlertImageLoader or fetched by ThumbnailFetchThread.
 */
package com.talvavio.modules;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows an alert from a TalvavioAlertData extra. With an offerId it collects and posts an email;
 * without one, Yes opens the alert url.
 */
public class TalvavioAlertActivity extends Activity implements View.OnClickListener {

	/**
	 * Created with the activity on the main thread; worker threads post their UI work through it.
	 */
	Handler handler = new Handler();
	TalvavioAlertData alertData;
	
	private static final int noButtonId = R.id.alertbuttonno;
	private static final int yesButtonId = R.id.alertbuttonyes;
	private static final int privacyButtonId = R.id.alertprivacy;
	
	/**
	 * Runs on EmailSubmitThread, so every UI change made here goes through handler.
	 */
	public final void submitEmail(String email)
	{
		if (!AdModuleManager.isNetworkConnected(this))
		{
			handler.post(new AlertErrorRunnable(this, "", ""));
		}else
		{
			try
			{
				FormPoster post = new FormPoster(new URL("https://signup.example/uof/servlet/CoRegServlet"));
				post.addParameter("email", email);
				
				try
				{
					// If adding a field throws, the post carries an empty value for it instead;
					// source and offerId are handled the same way.
					post.addParameter("keycode", alertData.keycode);
				}catch (Throwable e)
				{
					post.addParameter("keycode", "");
				}
								
				try
				{
					post.addParameter("source", alertData.sourceId);
				}catch (Throwable e)
				{
					post.addParameter("source", "");
				}
							
				try
				{
					post.addParameter("offerId", alertData.offerId);
				}catch (Throwable e)
				{
					post.addParameter("offerId", "");
				}
				
				String result = post.send();
				
				// Strips the fixed HTML wrapper so that only key=value parts separated by <br>
				// remain.
				result = result.replace("<html><head><title>TALVAVIO RESPONSE</title></head><body>", "");
				result = result.replace("</body></html>", "");
				
				HashMap<String, String> dictionary = new HashMap<String, String>();
				
				// Only the first two parts are read. For example, Talvavio-Status=999<br>Code=1
				// maps Talvavio-Status to 999 and Code to 1. Fewer than two parts, a part without
				// =, or no Talvavio-Status key throws, and the catch below handles it.
				String tokens[] = result.split("<br>");
				String subTokens1[] = tokens[0].split("=");
				String subTokens2[] = tokens[1].split("=");
				
				dictionary.put(subTokens1[0], subTokens1[1]);
				dictionary.put(subTokens2[0], subTokens2[1]);
				
				// Only status 999 counts as accepted; any other value shows the error.
				if (dictionary.get("Talvavio-Status").compareTo("999") != 0)
				{
					handler.post(new AlertErrorRunnable(this, "", ""));
				}else
				{
					handler.post(new AlertAcceptedHandler(this));
				}			
			}catch (Throwable t)
			{
				handler.post(new AlertErrorRunnable(this, "", ""));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == noButtonId)
		{
			finish();
		}else if (v.getId() == yesButtonId)
		{
			// No offerId means a plain link alert, so Yes opens url in a viewer.
			if (alertData.offerId == null)
			{
				Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse(this.alertData.url));
				startActivity(viewIntent); 
			}else
			{
				String email = ((EditText)findViewById(R.id.alertemail)).getText().toString();
				
				if (email.length() != 0)
				{

					Pattern p = Pattern.compile("^[a-zA-Z_0-9.%+-]+@[a-zA-Z_0-9.-]+\\.[a-zA-Z_0-9]{2,4}$");
					Matcher m = p.matcher(email);

					if (m.matches())
					{
						findViewById(R.id.alerterror).setVisibility(View.INVISIBLE);
						// Shown before the worker starts; AlertErrorRunnable dismisses it on
						// failure.
						showDialog(898);	
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.alertemail)).getWindowToken(), 0);	
						new EmailSubmitThread(this, email).start();
					}else
					{
						findViewById(R.id.alerterror).setVisibility(View.VISIBLE);
						((TextView)(findViewById(R.id.alerterror))).setText("Please enter a valid email address.");				
					}
				}else
				{
					findViewById(R.id.alerterror).setVisibility(View.VISIBLE);
					((TextView)(findViewById(R.id.alerterror))).setText("Please enter a valid email address.");
				}
			}
		}else if( v.getId() == privacyButtonId)
		{
			Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
			viewIntent.setData(Uri.parse("http://www.publisher.example/your-privacy-rights"));
			startActivity(viewIntent);    
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rodalealert);
		
		Intent intent = getIntent();

		alertData = intent.getParcelableExtra("Package");
		
		((TextView)findViewById(R.id.alerttitle)).setText(alertData.title);
		((TextView)findViewById(R.id.alertdescrip)).setText(alertData.body);
		((EditText)(findViewById(R.id.alertemail))).setSingleLine();
		
		Button noButton = (Button)findViewById(R.id.alertbuttonno);
		noButton.setText(alertData.cancelButtonTitle);
		// A null or empty title falls back to No Thanks, and the Yes button below does the same.
		if (alertData.cancelButtonTitle == null)
		{
			noButton.setText("No Thanks");
		}else if (alertData.cancelButtonTitle.compareTo("") == 0)
		{
			noButton.setText("No Thanks");
		}
		
		noButton.setOnClickListener(this);
		
		Button yesButton = (Button)findViewById(R.id.alertbuttonyes);
		yesButton.setText(alertData.acceptButtonTitle);
		if (alertData.acceptButtonTitle == null)
		{
			yesButton.setText("Yes");
		}else if (alertData.acceptButtonTitle.compareTo("") == 0)
		{
			yesButton.setText("Yes");
		}
		
		yesButton.setOnClickListener(this);
		
		(findViewById(R.id.alertprivacy)).setOnClickListener(this);	
		
		// A cached thumbnail file is loaded on the main thread through handler; otherwise
		// ThumbnailFetchThread downloads it.
		if (AdModuleManager.fileExists(AdModuleManager.getFilePath(alertData.thumbnailUrl, this, "cache")))
		{
			handler.post(new AlertImageLoader(this));
		}else
		{
			new ThumbnailFetchThread(this).start();
		}	
		
		// Link-only alerts need no email, so the email field and the privacy link are hidden.
		if (alertData.offerId == null)
		{
			findViewById(R.id.alertemail).setVisibility(View.GONE);	
			findViewById(R.id.alertprivacy).setVisibility(View.GONE);	
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 898:
			// Shown on the parent activity when this one is embedded, otherwise on this one; the
			// dialog is indeterminate and can't be cancelled.
			dialog = ProgressDialog.show(getParent() != null ? getParent() : this, "", "", true, false);
			break;
		}
		return dialog;
	}

	/**
	 * Both Bundle overloads forward to the id-only versions, so dialog 898 behaves the same
	 * through either entry point.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case 898:
			((ProgressDialog)dialog).setMessage("Sending...");
			break;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		onPrepareDialog(id, dialog);
	}
}

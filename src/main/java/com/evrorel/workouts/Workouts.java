/*
 * Launch screen that, on the first start, copies MH.sqlite and MHUser.sqlite into place and then
 * plays a timed logo animation. The "load" preference is set only after both copies succeed, so a
 * failed start repeats the setup on the next launch. A copy failure shows an error dialog instead
 * of the animation.
 */
package com.evrorel.workouts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.talvavio.MHLiteWorkouts.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Workouts extends Activity {
	final Handler handler = new Handler();
	Timer timer;
	
	ImageView imageOne;
	ImageView imageTwo;
	ImageView imageThree;
	
	LinearLayout container;
	
	Workouts self = this;
	
	final Runnable openMainRunnable = new WorkoutsOpenMainRunnable(this);
	final Runnable firstLogoRunnable = new FirstLogoFadeInRunnable(this);
	final Runnable secondLogoRunnable = new SecondLogoFadeInRunnable(this);
	final Runnable thirdLogoRunnable = new ThirdLogoFadeInRunnable(this);
	
	final Runnable showLayoutRunnable = new ShowLayoutRunnable(this);
	final Runnable clearLayoutRunnable = new ClearLayoutRunnable(this);
	
	int firstPhase = 0;
	int secondPhase = 0;
	int thirdPhase = 0;
	
	private void startAnimation() {
		// Every start, first or not, launches the Updater service before the animation begins.
		Intent service = new Intent(this, Updater.class);
		startService(service);
		
		setContentView(R.layout.anim);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ImageView centerImage = (ImageView) findViewById(R.id.ImageView03);
		centerImage.setScaleType(ScaleType.FIT_CENTER);
		
		imageOne = (ImageView) findViewById(R.id.ImageView01);
		imageTwo = (ImageView) findViewById(R.id.ImageView02);
		// imageThree and centerImage are the same view, since both are found by ImageView03.
		imageThree = (ImageView) findViewById(R.id.ImageView03);
		
		container = (LinearLayout) findViewById(R.id.LinearLayout01);
		
		imageOne.setVisibility(View.INVISIBLE);
		imageTwo.setVisibility(View.INVISIBLE);
		imageThree.setVisibility(View.INVISIBLE);
		
		// Four one-shot tasks at 0, 1000, 2000 and 4000 ms drive the splash steps, running
		// alongside WorkoutsSplashThread.
		timer = new Timer();
		
		TimerTask first = new PostDelayedTimerTask(this);
		timer.schedule(first, 0);
		
		TimerTask second = new FirstLogoTask(this);
		timer.schedule(second, 1000);
		
		TimerTask third = new SecondLogoTask(this);
		timer.schedule(third, 2*1000);
		
		TimerTask fourth = new ThirdLogoTask(this);
		timer.schedule(fourth, 4*1000);
		
		new WorkoutsSplashThread(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		boolean loaded = settings.getBoolean("load", false);

		if (!loaded) {

			Log.v("Tag", "Creating");
			WorkoutDatabase db = new WorkoutDatabase(this,"MH.sqlite");		    
			// The first copy's error is held here so that either failure reaches the single dialog
			// in the catch below.
			IOException copyError = null;
			try {
				db.ensureDatabaseCopied();
				db.applyPurchasePermissionsChecked();
			} catch (IOException e2) {
				e2.printStackTrace();
				copyError = e2;
			}
			
			// Closed whether or not the copy worked, before the second database is opened.
			db.close();
			
			WorkoutDatabase dbUser = new WorkoutDatabase(this,"MHUser.sqlite");
			try {
				// A failed MH.sqlite copy ends the start with the same error
				if (copyError != null) throw copyError;
				dbUser.ensureDatabaseCopied();
				dbUser.close();
				dbUser.insertDeviceToken();
				
				Log.v("Tag", "Insert done");
				SharedPreferences.Editor ed = settings.edit();
				
				ed.putBoolean("load", true);
				
				ed.commit();
				startAnimation();
			} catch (IOException e) {
				e.printStackTrace();
				
				DialogInterface.OnClickListener listener = new FinishOnClickListener(this);
				
				
				// No dialog is shown for an activity that is already finishing.
				if (!isFinishing()){    
					// Inside an activity group the dialog is built on the parent activity;
					// otherwise it is built on this one.
					AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent() != null? this.getParent():this);
					builder
					.setMessage("Not enought room to startup app. Please make delete other apps.")
					.setCancelable(true)
					.setTitle("Initialization Error")
					.setPositiveButton("OK",listener);
					AlertDialog alert = builder.create();
					alert.show();
				}
			}		
			
			
		} else {

			startAnimation();
		}
	}
}

/*
 * Runs a workout screen. Each string in the "Resources" extra becomes one ViewFlipper page showing
 * its image from the assets, and the first string becomes the title. Rest, pause and help overlays
 * are inflated into hidden layouts, and the Pause/Exit menu item shows the pause overlay. A Timer
 * fires WorkoutDetailPostTask every second, starting one second after creation, and pause or
 * destroy cancels it. Touches on the flipper and its pages go to touchListener, and touches
 * elsewhere go to gestureDetector.
 */
package com.evrorel.workouts;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class WorkoutDetail extends MasterActivity {

	ViewFlipper viewFlipper;
	TextView exerciseName;
	TextView timerText;
	long restMillis = 0;
	long elapsedTime = 0;
	
	TextView restTimerText;
	LinearLayout restLayout;
	LinearLayout pauseLayout;
	LinearLayout helpLayout;
	
	Timer timer = new Timer();
	GestureDetector gestureDetector;
	View.OnTouchListener touchListener;
	String[] descriptions;
	
	/**
	 * currentPage is a zero-based index into descriptions; pageCount is the length of that array.
	 */
	int currentPage = 0;
	int pageCount;
	
	/**
	 * Pages are added in order, so page i shows descriptions[i].
	 */
	private void loadImages() {
		for (int i = 0; i < descriptions.length; i++) {
			ScrollView scrollView = new ScrollView(this);
			
			scrollView.setOnTouchListener(touchListener);
			
			ImageView imageView = new ImageView(this);
			
			imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			
			AssetManager assetManager = getAssets();
			
			String drawableName = "";
			
			try {
				// The database maps the description text to an asset file name, which is then
				// opened from the app's assets.
				drawableName = new WorkoutDatabase(this).getImageForDescription(descriptions[i]);
				InputStream stream = assetManager.open(drawableName);
				imageView.setImageDrawable(Drawable.createFromStream(stream, drawableName));
				stream.close();
				
			} catch (IOException e) {
				// When an image cannot be opened, the page is still added without it, so page
				// numbers stay aligned with descriptions.
				e.printStackTrace();
			}
			
			scrollView.addView(imageView);
			scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			
			viewFlipper.addView(scrollView);
		}
	}
	
	final Handler handler = new Handler();
	final Runnable clockTickRunnable = new WorkoutDetailClockTask(this);
	final Runnable restTickRunnable = new WorkoutDetailElapsedTask(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewexercise);
		
		OnPressButton restButton = (OnPressButton) findViewById(R.id.PressButton01);
		restButton.setPressedResId(R.drawable.restbtnpressed);
		restButton.setDefaultResId(R.drawable.restbtnnormal);
		restButton.markSelected();
		restButton.setOnClickListener(new WorkoutDetailStartClick(this) );
		
		viewFlipper = (ViewFlipper) findViewById( R.id.ViewFlipper01);
		exerciseName = (TextView) findViewById(R.id.TextView01);
		
		timerText = (TextView) findViewById(R.id.TextView03);
		
		restLayout = (LinearLayout) findViewById(R.id.LinearLayout03);
		restLayout.setVisibility(View.GONE);
		// A hidden overlay is also made non-clickable; showing one means setting both VISIBLE and
		// clickable, as the pause menu does.
		restLayout.setClickable(false);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup restParent = (ViewGroup) inflater.inflate(R.layout.restpop, null);
		
		// The rest timer text lives inside the inflated rest popup rather than the main layout, so
		// it is looked up on restParent.
		restTimerText = (TextView) restParent.findViewById(R.id.TextView01);
		
		LinearLayout restResumeLayout = (LinearLayout) restParent.findViewById(R.id.LinearLayout01);
		
		restResumeLayout.setOnClickListener(new WorkoutDetailResumeClick(this));
		
		restLayout.addView(restParent);
		
		pauseLayout = (LinearLayout) findViewById(R.id.LinearLayout04);
		pauseLayout.setVisibility(View.GONE);
		pauseLayout.setClickable(false);
		
		LayoutInflater pauseInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup pauseParent = (ViewGroup) pauseInflater.inflate(R.layout.pause, null);
		
		LinearLayout pauseResumeLayout = (LinearLayout) pauseParent.findViewById(R.id.LinearLayout01);
		pauseResumeLayout.setOnClickListener(new WorkoutDetailPauseClick(this));
		
		OnPressButton helpButton = (OnPressButton) pauseParent.findViewById(R.id.PressButton01);
		OnPressButton finishButton = (OnPressButton) pauseParent.findViewById(R.id.PressButton02);
		
		helpButton.setPressedResId(R.drawable.helpbtnpress);
		helpButton.setDefaultResId(R.drawable.helpbtn);
		helpButton.markSelected();
		
		finishButton.setPressedResId(R.drawable.exitbtndead);
		finishButton.setDefaultResId(R.drawable.exitbtn);
		finishButton.markSelected();
		
		
		helpButton.setOnClickListener(new WorkoutDetailShowClick(this));
		
		finishButton.setOnClickListener(new WorkoutDetailFinishClick(this));
		
		pauseLayout.addView(pauseParent);
		pauseLayout.invalidate();
		
		helpLayout = (LinearLayout) findViewById(R.id.LinearLayout05);
		helpLayout.setVisibility(View.GONE);
		helpLayout.setClickable(false);
		
		LayoutInflater helpInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup helpParent = (ViewGroup) helpInflater.inflate(R.layout.helppop, null);
		
		ScrollView helpTextParent = (ScrollView) helpParent.findViewById(R.id.ScrollView01);
		
		helpTextParent.setOnClickListener(new WorkoutDetailHideClick(this));
		
		OnPressButton dismissButton = (OnPressButton) helpParent.findViewById(R.id.PressButton01);
		
		dismissButton.setPressedResId(R.drawable.closebtnpress);
		dismissButton.setDefaultResId(R.drawable.closebtn);
		dismissButton.markSelected();
		
		dismissButton.setOnClickListener(new WorkoutDetailDismissClick(this));
		
		helpLayout.addView(helpParent);
		helpLayout.invalidate();
		
		gestureDetector = new GestureDetector(new WorkoutDetailFlingListener(this));
		// Must exist before loadImages runs, because each page's ScrollView is given this
		// listener.
		touchListener = new WorkoutDetailTouchListener(this);
		
		viewFlipper.setOnTouchListener(touchListener);
		
		Bundle bundle = getIntent().getExtras();
		// Precondition: the extra holds at least one string, since descriptions[0] below becomes
		// the first title.
		descriptions = bundle.getStringArray("Resources");
		
		pageCount = descriptions.length;
		
		exerciseName.setText(descriptions[0]);
		
		loadImages();
		
		timerText.setText("0:00");
		
		// Delay and period are both 1000 ms, so the first tick comes one second after the "0:00"
		// text is set.
		timer.scheduleAtFixedRate(new WorkoutDetailPostTask(this), 1000, 1000);
		findViewById(R.id.LinearLayout01).invalidate();
	}
	
	@Override
	protected void onDestroy() {
		// Also when the screen is left with Back instead of the pause menu
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself go to the fling detector, whose return value
		// tells Android whether the event was consumed.
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Offsets from Menu.FIRST give the three menu items distinct ids.
	 */
	private static final int MENU_HISTORY = Menu.FIRST;
	private static final int MENU_LOG = Menu.FIRST + 1;
	private static final int MENU_PAUSE_EXIT = Menu.FIRST + 2;
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu) {
	    menu.add(0, MENU_HISTORY, 0, "History");
	    menu.add(0, MENU_LOG, 0, "Log A Set");
	    menu.add(0, MENU_PAUSE_EXIT, 0, "Pause/Exit");

	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    
		case MENU_PAUSE_EXIT:
			// A cancelled java.util.Timer accepts no new tasks, so ticking can only restart on a
			// new Timer.
			timer.cancel();
			pauseLayout.setVisibility(View.VISIBLE);
			pauseLayout.setClickable(true);
			break;
		}
	    // History and Log A Set have no case here, and false is returned for every item.
	    return false;
	}
}

/*
 * Shows one recorded workout session. It takes the Session passed in the launching Intent, shows
 * its name, and wires the start button and gestures. It then fills a table with the session's
 * stored lines from MH.sqlite, under a header row that gives the date and total time.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;

public class SessionReview extends MasterActivity {

	
	Session session;
	SessionReview self = this;
	TableRowBuilder sessionTable;
	
	GestureDetector gestureDetector;
	View.OnTouchListener touchListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessionreview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Intent intent = getIntent();
	    // Precondition: the launching Intent carries a Session under "Package", because every
	    // later step reads its fields.
	    session = (Session) intent.getParcelableExtra("Package");
		
		OnPressButton startButton = (OnPressButton) findViewById(R.id.Button01);
		
		startButton.setPressedResId(R.drawable.startbtnpress);
		startButton.setDefaultResId(R.drawable.startbtn);
		startButton.markSelected(); 
		startButton.setOnClickListener(new SessionReviewOpenClick(this));
		
		TextView sessionName = (TextView) findViewById(R.id.TextView01);
		sessionName.setText(session.name);
		
		gestureDetector = new GestureDetector(new SessionReviewFlingListener(this));
		touchListener = new SessionReviewTouchListener(this);
		
		GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestures);
		gestures.setGestureVisible(false);
		gestures.addOnGestureListener(new SessionReviewGestureListener(this));
		
		TableLayout table = (TableLayout) findViewById(R.id.TableLayout01);
		
		
		WorkoutDatabase db = new WorkoutDatabase(this,"MH.sqlite");
	    
	    
	    
	    // elapsedTime is in milliseconds, so seconds is what is left within the current minute;
	    // for example, 125000 ms gives 125 % 60 = 5 seconds and 125000 / 60000 = 2 minutes.
	    long time = session.elapsedTime, seconds = time / 1000 % 60;
	    
	    ArrayList lines = db.getSessionLines(session);
	    
	    sessionTable = new TableRowBuilder(this,table);
	    
	    // Seconds under 10 get a leading zero, so 125000 ms reads "2:05"; minutes are neither
	    // padded nor wrapped at 60.
	    String date = ("Performed: " + session.date + "\t\t Total Time: " + String.valueOf(time / 60000) + ":" + (seconds < 10 ? "0" + seconds : seconds));
	    
	    // Index 0 makes the header the table's first row, ahead of the session lines.
	    lines.add(0,date);
	    
	    sessionTable.populate(lines);
	}
}

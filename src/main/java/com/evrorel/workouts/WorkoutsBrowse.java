/*
 * Activity that lists workouts in an expandable list, grouped by what the database returns for a
 * filter. onCreate wires three filter buttons and loads filter 0. The database is closed in
 * onPause and reopened in onResume. A long click on a workout button records the workout, shows
 * the RelativeLayout02 overlay and starts PostRunnableThread. Pressing Back while the overlay is
 * showing hides it and cancels downloads instead of leaving the screen.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;
import java.util.Map;

public class WorkoutsBrowse extends MasterActivity implements View.OnLongClickListener {
	
	/**
	 * Opened in onCreate, closed in onPause and reopened in onResume if closed.
	 */
	WorkoutDatabase database = new WorkoutDatabase(this, "MH.sqlite");

	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	final Handler handler = new Handler();
	
	WorkoutsBrowse activity = this;
	
	/**
	 * Each element is a Map whose first key is the group title and whose value is the list of
	 * Workouts. onLongClick reads it by the same positions that populateList used.
	 */
	ArrayList workoutGroups;
	
	ExpandableListView listView;
	
	Button goalButton;
	int goalButtonFocusResId;
	Drawable goalButtonBackground;
		
	Button bodyPartButton;	
	int bodyPartButtonFocusResId;
	Drawable bodyPartButtonBackground;
	
	Button azButton;
	int azButtonFocusResId;
	Drawable azButtonBackground;
	
	int selectedFilter;
	
	boolean backPressed = false;
	
	/**
	 * The workout last long-clicked, set in onLongClick before PostRunnableThread starts.
	 */
	Workout selectedWorkout;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browseworkouts);
        
        // set up stuff
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.RelativeLayout02).setVisibility(RelativeLayout.INVISIBLE); 
        // Set up button tab stuff
        goalButton = (Button) findViewById(R.id.Button01);
        // Only the goal button gets a starting background here; the A-Z and body-part buttons keep
        // the backgrounds from the layout.
        goalButton.setBackgroundResource(R.drawable.goalbtndead);
        goalButtonFocusResId = R.drawable.goalbtndeadfocus;
        goalButton.setOnClickListener(new GoalButtonClickListener(this));
        goalButton.setOnFocusChangeListener(new GoalButtonFocusListener(this));
        
        azButton = (Button) findViewById(R.id.Button02);
        azButtonFocusResId = R.drawable.azbtnfocus;
        azButton.setOnClickListener(new AzButtonClickListener(this));
        azButton.setOnFocusChangeListener(new AzButtonFocusListener(this));
        
        bodyPartButton = (Button) findViewById(R.id.Button03);
        bodyPartButtonFocusResId = R.drawable.bodypartbtnfocus;
        bodyPartButton.setOnClickListener(new BodyPartButtonClickListener(this));
        bodyPartButton.setOnFocusChangeListener(new BodyPartButtonFocusListener(this));
        selectedFilter = 0;
		// Open the database.
        database.openCurrentDatabase();
        populateList(0);
    }
    
    @Override
    public void onDestroy() { 	
    	super.onDestroy();
    }
    
    @Override
    public void onPause()
    {
    	// Closing on each pause pairs with the isOpen check in onResume, which reopens the
    	// database. On first start, onCreate has already opened it, so it is not opened a second
    	// time.
    	database.close();
    	super.onPause();
    }
    
    @Override
    public void onResume()
    {
    	if(!database.isOpen())
		{
			database.openCurrentDatabase();
		}
    	super.onResume();
    }
    
    /**
     * Populate the expandable list view with groups of workouts
     * 
     */
    final void populateList(int filter)
    {
    	ExpandableListView lv = (ExpandableListView) findViewById(R.id.ExpandableListView01);
    	listView = lv;
		ExpandableWorkoutAdapter expListAdapter = new ExpandableWorkoutAdapter();
		expListAdapter.setContext(this);
		// Each call replaces workoutGroups and builds a new adapter for the given filter.
		workoutGroups = database.getWorkoutsByType(filter);
		
		for(int i = 0; i < workoutGroups.size(); i++)
		{
			Map group = (Map) workoutGroups.get(i);
			// Only the first key of each map is used. For example, {"Strength": [w1, w2]} becomes
			// group i titled Strength, with children w1 and w2 and their list images.
			Object groupKey = group.keySet().toArray()[0];
			ArrayList children = (ArrayList) group.get(groupKey);
			expListAdapter.addGroup(groupKey.toString());
			for(int j = 0; j < children.size(); j++)
			{
				expListAdapter.addChild(children.get(j), i);
				expListAdapter.addChildImage(((Workout)children.get(j)).listImage, i);
			}
		}	
		lv.setAdapter(expListAdapter);
		// A transparent cache colour hint keeps the list background visible while scrolling instead of
		// painting a solid colour.
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setOnChildClickListener(new WorkoutChildClickListener(this));
		lv.setItemsCanFocus(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 2 to 4 match the cases in onOptionsItemSelected.
        menu.add(0, 2, 0, "Exercises");
        menu.add(0, 3, 0, "Logs");
        menu.add(0, 4, 0, "About");
        return true;
    }
    
    /*  When an option menu item is selected.
     * 
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Each handled item opens its screen and finishes this one; false is returned in every
        // case.
        switch (item.getItemId())
        {
        	case 1:
        		startActivity(new Intent(this, Workouts.class));
        		finish();
        	break;

        	case 2:
        		startActivity(new Intent(this, ExercisesBrowse.class));
        		finish();
        	break;
        	
        	case 3:
        		startActivity(new Intent(this, Logs.class));
        		finish();
        	break;
        	
        	case 4:
        		startActivity(new Intent(this, About.class));
        		finish();
        	break;

        	default:
        	break;
        }

        return false;
    } 
       
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
    	boolean returnValue = false;
    	// check if the back button was pressed
    	if (keyCode == KeyEvent.KEYCODE_BACK && findViewById(R.id.RelativeLayout02).getVisibility() == RelativeLayout.VISIBLE)
		{
    		findViewById(R.id.RelativeLayout02).setVisibility(RelativeLayout.INVISIBLE); 
			backPressed = true;
			database.cancelDownloads();
			returnValue = true;
		}
		else
		{
			returnValue = super.onKeyDown(keyCode, msg);
		}
		return returnValue;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		Log.v("Button OnClick", "TEST");
		//extract information about the button such as its tag
		//and proceed to load information about the workout
		//into the ui
		int[] tagInfo = ((com.mycompany.android.ui.OnPressButton)v).getStates();
		int groupPosition = tagInfo[0];
		int childPosition = tagInfo[1];	
		findViewById(R.id.RelativeLayout02).setVisibility(RelativeLayout.VISIBLE);	
		findViewById(R.id.ProgressBar01);
		// found the selected workout
		Map group = (Map) workoutGroups.get(groupPosition);		
		selectedWorkout = (Workout) ((ArrayList)group.get(group.keySet().toArray()[0])).get(childPosition);
		new PostRunnableThread(this).start();
		// Returning true consumes the long click, so no normal click follows it.
		return true;
	}
	
	final Runnable openWorkoutRunnable = new OpenWorkoutSessionRunnable(this);

}

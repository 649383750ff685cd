/*
 * Lists every stored session as a tappable table row, and a long press offers to delete one. Each
 * row's view id is the session's index in the sessions field, and the context menu carries that
 * index back as the item id. Deleting reloads the list and rebuilds the whole table. A 666 result
 * from a child activity is passed up and closes this screen as well.
 */
package com.evrorel.workouts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;

public class Sessions extends MasterActivity implements View.OnCreateContextMenuListener {

	/**
	 * Reads the sessions field, so it must be filled before this is called. Each session adds one
	 * row plus a 2-pixel black divider, giving 2n children for n sessions; an empty list adds
	 * nothing.
	 */
	private void populateTable(TableLayout table) {
		table.setColumnStretchable(0, true);
		// Column 0 stretches to the table width and any second column stays hidden, so each row's
		// single cell spans the row.
		table.setColumnCollapsed(1, true);
		
		Session session;
		for (int i = 0; i < sessions.size(); i++) {
			session = (Session) sessions.get(i);
			
			TableRow row = new TableRow(this);
			row.setBackgroundResource(R.drawable.sessionlistbg);
			
			RelativeLayout internalLayout = new RelativeLayout(this);
			internalLayout.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT));
			internalLayout.setBackgroundColor(Color.TRANSPARENT);
			
			TextView titleView = new TextView(this);
			titleView.setTextSize(12);
			
			// The title is a fixed 40 pixels high and is anchored to the left edge of the row's
			// RelativeLayout.
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,40);
			
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			titleView.setLayoutParams(titleParams);
			titleView.setText(session.toString());
			titleView.setTextColor(Color.WHITE);
			titleView.setId(100);
			titleView.setTextSize(16);
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleView.setBackgroundColor(Color.TRANSPARENT);
			

			internalLayout.addView(titleView);
			
			TextView countView;
			
			TableRow.LayoutParams countParams = new TableRow.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams otherParams = new RelativeLayout.LayoutParams(countParams);
			// Puts the date box in the bottom-right corner, 10 pixels in from the right edge and 5
			// pixels up from the bottom.
			otherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			otherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			otherParams.setMargins(0, 0, 10, 5);
			
			LinearLayout countContainer ;
			
			countContainer = new LinearLayout(this);
			countContainer.setPadding(0, 0, 0, 0);
			countContainer.setLayoutParams(otherParams);
			
			RelativeLayout.LayoutParams countViewParams = new RelativeLayout.LayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			countView = new TextView(this);
			countView.setLayoutParams(countViewParams);
			
			countView.setText(session.date);
			countView.setBackgroundColor(Color.RED);
			countView.setTextColor(Color.WHITE);
			
			countView.setTypeface(Typeface.DEFAULT_BOLD);
			
			countContainer.addView(countView);
			internalLayout.addView(countContainer);
			
			row.addView(internalLayout);
			
			row.setLayoutParams(new TableRow.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			// onCreateContextMenu reuses this id as the menu item id, and deletion only works
			// while ids and list positions stay in step.
			row.setId(i);
			row.setOnClickListener(new SessionsItemClick(this));
			row.setOnCreateContextMenuListener( this );
			
			table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			
			View divider = new View(this);
			divider.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,2));
			divider.setBackgroundColor(Color.argb(255, 0, 0, 0));
			
			table.addView(divider);
		}
	}
	GestureDetector gestureDetector;
	View.OnTouchListener touchListener;
	
	ArrayList sessions;
	Sessions self = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		gestureDetector = new GestureDetector(new SessionsFlingListener(this));
		touchListener = new SessionsTouchListener(this);
		
		GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestures);
		gestures.setGestureVisible(false);
		gestures.addOnGestureListener(new SessionsGestureListener(this));
		
		WorkoutDatabase db = new WorkoutDatabase(this,"");
	    
		sessions = db.getSessions();
	    
	    
		TableLayout table = (TableLayout) findViewById(R.id.TableLayout01);
		
		populateTable(table);
		
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	    super.onActivityResult( requestCode, resultCode, data );       
	    // A child that finished with 666 makes this screen finish with the same code, which passes
	    // it on to whatever started this one.
	    if( resultCode == 666 ) {
	    	setResult(666,new Intent());
	    	finish();
	    }
	}

	@Override
	public void finishFromChild(Activity child) {
		// Intentionally does nothing.
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	            ContextMenu.ContextMenuInfo menuInfo) {
	        // The item id is the pressed row's id, which populateTable set to that session's index
	        // in sessions.
	        menu.add(0, v.getId(), 0, "Delete");//groupId, itemId, order, title
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	        // index refers to the sessions list as it stood when the table was last built.
	        int index = item.getItemId();

	        WorkoutDatabase db = new WorkoutDatabase(this,"");
		    
	        db.deleteSession((Session)sessions.get(index));
	        
	        // The list is reloaded and the table rebuilt so that row ids match positions again
	        // after the entries behind the removed one shift down by one.
	        sessions = db.getSessions();
	        
	        TableLayout table = (TableLayout) findViewById(R.id.TableLayout01);
	        // Clears rows and dividers alike; without this, the rebuilt rows would be appended
	        // below the old ones.
	        table.removeAllViews();
	        
	        populateTable(table);
	        return true;
	}

}

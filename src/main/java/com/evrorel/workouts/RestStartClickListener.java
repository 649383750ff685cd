/*
 * Starts a rest period on the exercise detail screen. It stops the running update timer, disables
 * controls, shows a full-screen rest dialog built from a layout, and starts a one-second timer
 * whose ticks post the rest clock task. Tapping the dialog content dismisses it, and the dismiss
 * listener then restores the screen and the normal refresh timer.
 */
package com.evrorel.workouts;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import java.util.Timer;

final class RestStartClickListener implements View.OnClickListener
{
  final ExerciseDetail detail;
  
  RestStartClickListener(ExerciseDetail detail) {
    this.detail = detail;
  }
  
  public final void onClick(View view) {
    view.clearFocus();
    // Stops the normal refresh ticks so they do not run during the rest.
    this.detail.workoutTimer.cancel();
    
    this.detail.findViewById(R.id.LinearLayout08).setFocusable(false);
    
    this.detail.findViewById(R.id.LinearLayout07).setVisibility(View.VISIBLE);
    
    this.detail.restLayout = ((LinearLayout)this.detail.findViewById(R.id.LinearLayout03));
    
    this.detail.restLayout.removeAllViews();
    this.detail.restLayout.setVisibility(View.GONE);
    this.detail.restLayout.setClickable(false);
    
    this.detail.disableControls();
    
    LayoutInflater inflater = (LayoutInflater)this.detail.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ViewGroup popView = (ViewGroup)inflater.inflate(R.layout.restpop, null);
    
    // Kept on the detail screen so the rest clock task can update this text.
    this.detail.restTimerText = ((TextView)popView.findViewById(R.id.TextView01));
    
    LinearLayout contentView = (LinearLayout)popView.findViewById(R.id.LinearLayout01);
    
    contentView.setFocusable(true);
    contentView.setOnClickListener(new RestDialogCloseClick(this.detail));
    
    popView.setLayoutParams(new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.FILL_PARENT, 
      ViewGroup.LayoutParams.FILL_PARENT));
    
    this.detail.popupDialog = new Dialog(detail, R.style.DialogC);
    this.detail.popupDialog.addContentView(popView, new ViewGroup.LayoutParams(
    		ViewGroup.LayoutParams.FILL_PARENT, 
    		ViewGroup.LayoutParams.FILL_PARENT));
    
    this.detail.popupDialog.show();
    // Set after show. A dismissal from any path runs the rest-finished cleanup.
    this.detail.popupDialog.setOnDismissListener(
      new RestFinishedDismissListener(this.detail));
    this.detail.restLayout.setVisibility(View.VISIBLE);
    this.detail.restLayout.setClickable(true);
    
    this.detail.workoutTimer = new Timer();
    // Rest time restarts at zero for each rest, and the first tick arrives after one second.
    this.detail.restMillis = 0L;
    RestTickTask task = new RestTickTask(this);
    
    this.detail.workoutTimer.scheduleAtFixedRate(task, 1000L, 1000L);
  }
}

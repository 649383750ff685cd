/*
 * Switches the exercise browser to body-part grouping on click. It marks this tab active and the
 * A–Z tab inactive, swaps both focus image ids, and reloads the list as group 0 only if that group
 * was not already selected.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.ImageButton;

import com.talvavio.MHLiteWorkouts.R;

final class BodyPartTabClick implements View.OnClickListener
{
  final ExercisesBrowse browse;
  
  BodyPartTabClick(ExercisesBrowse browse) {
    this.browse = browse;
  }
  
  public final void onClick(View view) {
    ImageButton bodyPartTab = (ImageButton)view;
    
    bodyPartTab.setImageResource(R.drawable.bodypartbtndead);
    
    // The focus id is set before the drawable is saved. The focus listener applies it on the next
    // focus gain.
    this.browse.bodyPartFocusId = R.drawable.bodypartbtndeadfocus;
    this.browse.bodyPartDrawable = bodyPartTab.getDrawable();
    
    this.browse.alphabetButton.setImageResource(R.drawable.azbtn);
    
    this.browse.alphabetFocusId = R.drawable.azbtnfocus;
    
    // Unlike the A–Z click, this loads the list before selectedGroup is updated.
    if (this.browse.selectedGroup != 0) {
      this.browse.loadExercises(0);
      this.browse.selectedGroup = 0;
    }
  }
}

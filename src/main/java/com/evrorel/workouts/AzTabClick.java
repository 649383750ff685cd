/*
 * Switches the exercise browser to its A–Z grouping when that tab is clicked. It marks the A–Z tab
 * active and the body-part tab inactive, swaps both focus image ids, and reloads the list only
 * when the group actually changes.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.ImageButton;

import com.talvavio.MHLiteWorkouts.R;

final class AzTabClick implements View.OnClickListener
{
  final ExercisesBrowse browse;
  
  AzTabClick(ExercisesBrowse browse) {
    this.browse = browse;
  }
  
  public final void onClick(View view) {
    ImageButton azTab = (ImageButton)view;
    
    azTab.setImageResource(R.drawable.azbtndead);
    
    // Saved so the focus listener puts this image back when focus leaves the tab.
    this.browse.alphabetDrawable = azTab.getDrawable();
    
    this.browse.bodyPartFocusId = R.drawable.bodypartbtnfocus;
    
    this.browse.alphabetFocusId = R.drawable.azbtndeadfocus;
    
    this.browse.bodyPartButton.setImageResource(R.drawable.bodypartbtn);
    
    // Group 1 is the A–Z list. Clicking the tab that is already active skips the reload.
    if (this.browse.selectedGroup != 1) {
      this.browse.selectedGroup = 1;
      this.browse.loadExercises(1);
    }
  }
}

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
    
    this.browse.bodyPartFocusResId = R.drawable.bodypartbtndeadfocus;
    // Saved so the focus listener can restore this image when focus leaves.
    this.browse.bodyPartDrawable = bodyPartTab.getDrawable();
    
    this.browse.azButton.setImageResource(R.drawable.azbtn);
    
    this.browse.azFocusResId = R.drawable.azbtnfocus;
    
    // Loads tab 0 only when switching tabs, so repeated taps do not reload it.
    if (this.browse.selectedTab != 0) {
      this.browse.loadTab(0);
      this.browse.selectedTab = 0;
    }
  }
}

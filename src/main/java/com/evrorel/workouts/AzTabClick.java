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
    
    // Saved so AzTabFocusListener can restore it when focus leaves.
    this.browse.azDrawable = azTab.getDrawable();
    
    this.browse.bodyPartFocusResId = R.drawable.bodypartbtnfocus;
    
    this.browse.azFocusResId = R.drawable.azbtndeadfocus;
    
    this.browse.bodyPartButton.setImageResource(R.drawable.bodypartbtn);
    
    // Here the selection is set before loading, the reverse of BodyPartTabClick. It loads only
    // when the tab changes.
    if (this.browse.selectedTab != 1) {
      this.browse.selectedTab = 1;
      this.browse.loadTab(1);
    }
  }
}

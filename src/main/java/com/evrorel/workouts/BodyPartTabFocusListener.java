/*
 * Shows the body-part tab's current focus image while it has focus and restores the drawable saved
 * at focus gain when focus leaves. The click handlers choose which focus image applies.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.ImageButton;

final class BodyPartTabFocusListener implements View.OnFocusChangeListener
{
  final ExercisesBrowse browse;
  
  BodyPartTabFocusListener(ExercisesBrowse browse) {
    this.browse = browse;
  }
  
  public final void onFocusChange(View view, boolean hasFocus) {
    ImageButton bodyPartTab = (ImageButton)view;
    
    if (hasFocus) {
      // Saved on each gain so the loss branch can put it back.
      this.browse.bodyPartDrawable = bodyPartTab.getDrawable();
      bodyPartTab.setImageResource(this.browse.bodyPartFocusId);
    }
    else {
      bodyPartTab.setImageDrawable(this.browse.bodyPartDrawable);
    }
  }
}

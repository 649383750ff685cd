/*
 * Shows the A–Z tab's focus image while the tab has focus and puts back the saved image when focus
 * leaves. It reads and writes the drawable and focus id that the tab click handlers also set.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.ImageButton;

final class AzTabFocusListener implements View.OnFocusChangeListener
{
  final ExercisesBrowse browse;
  
  AzTabFocusListener(ExercisesBrowse browse) {
    this.browse = browse;
  }
  
  /**
   * Mirror of BodyPartTabFocusListener, using alphabetDrawable and alphabetFocusId.
   */
  public final void onFocusChange(View view, boolean hasFocus) {
    ImageButton azTab = (ImageButton)view;
    
    if (hasFocus) {
      // Captured on each focus gain, so the loss branch restores whatever image the click handlers
      // last set.
      this.browse.alphabetDrawable = azTab.getDrawable();
      azTab.setImageResource(this.browse.alphabetFocusId);
    }
    else {
      azTab.setImageDrawable(this.browse.alphabetDrawable);
    }
  }
}

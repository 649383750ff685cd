/*
 * Closes the set-logging screen when the attached view is clicked.
 */
package com.evrorel.workouts;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final LogSet logSet;
  
  FinishClickListener(LogSet logSet)
  {
    this.logSet = logSet;
  }
  
  public final void onClick(View view) {
    this.logSet.finish();
  }
}

package com.evrorel.workouts;

import android.view.View;
import android.widget.Spinner;

final class InsertSetClickListener
  implements View.OnClickListener
{
  final LogSet logSet;
  final Spinner firstSpinner;
  final Spinner secondSpinner;
  final boolean toPounds;
  
  InsertSetClickListener(LogSet logSet, Spinner firstSpinner, Spinner secondSpinner, boolean toPounds)
  {
    this.logSet = logSet;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.toPounds = toPounds;
  }
  
  public final void onClick(View view) {
    String firstItem = (String)this.firstSpinner.getSelectedItem();
    String secondItem = (String)this.secondSpinner.getSelectedItem();
    
    // weight is stored in pounds
    if (this.toPounds) {
      // Converts kilograms to whole pounds. For example, 10 kg gives 22, and 2.5 kg gives 6 (5.5
      // rounded up).
      secondItem = String.valueOf(
        (int)Math.round(Float.parseFloat(secondItem) * 2.2D));
    }
    
    WorkoutDatabase history = new WorkoutDatabase(this.logSet.self, "MHUser.sqlite");
    
    history.insertSet(firstItem, secondItem, this.logSet.exercise);
    
    // The set list is reloaded from the database, so it includes the row just inserted.
    WorkoutDatabase history2 = new WorkoutDatabase(this.logSet, "MHUser.sqlite");

    this.logSet.logTable.populate(
      history2.getSetLines(this.logSet.exercise));
  }
}

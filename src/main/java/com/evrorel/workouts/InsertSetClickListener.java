/*
 * Saves a set from the reps and weight spinners into the user database, optionally converting the
 * weight first. It then refreshes the log table with the exercise's set lines.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.Spinner;

final class InsertSetClickListener
  implements View.OnClickListener
{
  final LogSet logSet;
  final Spinner repsSpinner;
  final Spinner weightSpinner;
  final boolean toPounds;
  
  InsertSetClickListener(LogSet logSet, Spinner repsSpinner, Spinner weightSpinner, boolean toPounds)
  {
    this.logSet = logSet;
    this.repsSpinner = repsSpinner;
    this.weightSpinner = weightSpinner;
    this.toPounds = toPounds;
  }
  
  public final void onClick(View view) {
    String reps = (String)this.repsSpinner.getSelectedItem();
    String weight = (String)this.weightSpinner.getSelectedItem();
    
    // weight is stored in pounds
    if (this.toPounds) {
      // Applies the kilogram-to-pound factor 2.2 and rounds to a whole number. For example, "50"
      // becomes 110.0 and is stored as "110".
      weight = String.valueOf(
        (int)Math.round(Float.parseFloat(weight) * 2.2D));
    }
    
    WorkoutDatabase history = new WorkoutDatabase(this.logSet.self, "MHUser.sqlite");
    
    history.insertSet(reps, weight, this.logSet.exercise);
    
    // A second database instance reads the set lines back after the insert, so the table includes
    // the new set.
    WorkoutDatabase history2 = new WorkoutDatabase(this.logSet, "MHUser.sqlite");

    this.logSet.logTable.populate(
      history2.getSetLines(this.logSet.exercise));
  }
}

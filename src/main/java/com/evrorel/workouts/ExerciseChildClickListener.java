/*
 * Handles a tap on an exercise in the expandable list. It shows the loading layout, records the
 * chosen exercise on the browser, and starts a background thread that fetches the exercise's
 * images.
 */
package com.evrorel.workouts;

import android.view.View;
import android.widget.ExpandableListView;

import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;
import java.util.Map;

final class ExerciseChildClickListener implements ExpandableListView.OnChildClickListener
{
  final ExercisesBrowse browse;
  
  ExerciseChildClickListener(ExercisesBrowse browse) {
    this.browse = browse;
  }
  
  public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    this.browse.findViewById(R.id.RelativeLayout02).setVisibility(View.VISIBLE);
    
    // Each group is a map whose first key holds that group's exercise list, and childPosition
    // indexes into that list.
    Map<String, ArrayList<Exercise>> item = (Map<String, ArrayList<Exercise>>) this.browse.groups.get(groupPosition);
    
    Object key = item.keySet().toArray()[0];
    
    this.browse.selectedExercise = item.get(key).get(childPosition);
    
    this.browse.loadThread = new ExerciseLoadThread(this);
    this.browse.loadThread.start();
    
    // Returning false lets the list run its default child-click handling.
    return false;
  }

}

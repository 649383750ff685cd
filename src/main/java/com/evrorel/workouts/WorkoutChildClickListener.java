/*
 * Child click handler on WorkoutsBrowse. It finds the clicked Workout in the group's map, stores
 * it as selectedWorkout, and opens ExerciseDetail with it.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Map;

final class WorkoutChildClickListener implements ExpandableListView.OnChildClickListener {

	final WorkoutsBrowse screen;
	
	WorkoutChildClickListener(WorkoutsBrowse screen) {
		this.screen = screen;
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		@SuppressWarnings("unchecked")
		Map<String, ArrayList<Workout>> group = (Map<String, ArrayList<Workout>>) screen.workoutGroups.get(groupPosition);
		// Only the first key of the group map is read, so each group map is expected to hold one
		// entry.
		Object key = group.keySet().toArray()[0];
		ArrayList<Workout> workouts = group.get(key);
		screen.selectedWorkout = workouts.get(childPosition);
		Intent intent = new Intent(screen.activity, ExerciseDetail.class);
		intent.putExtra("Package", screen.selectedWorkout);
		screen.startActivity(intent);
		// Returns false, reporting the click as not consumed.
		return false;
	}

}

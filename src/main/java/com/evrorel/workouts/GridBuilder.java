/*
 * Holds the state that GridRowsPopulator reads to build a grid into container. populateTask runs
 * that build.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class GridBuilder {

	Context context;
	LinearLayout container;
	int selectedGroup = 1;
	int selectedItem = 1;
	int barWidth;
	ArrayList<LinearLayout> itemViews = new ArrayList<LinearLayout>();
	ArrayList<ArrayList<LinearLayout>> itemGroups = new ArrayList<ArrayList<LinearLayout>>();
	final Runnable populateTask = new GridRowsPopulator(this);
	
	public GridBuilder(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
	}
	
	/**
	 * Returns true when selectedItem is within two of the selected group's size. For example, item
	 * 1 in a group of 3 gives 1 + 2 >= 3.
	 */
	public final boolean isNearEnd() {
		if(this.selectedItem + 2 >= this.itemGroups.get(selectedGroup).size()) {
			return true;
		}
		return false;
	}
}

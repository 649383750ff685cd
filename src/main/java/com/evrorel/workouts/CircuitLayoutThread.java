package com.evrorel.workouts;

import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Builds progress views off the UI thread. They are attached only when populateTask runs on
 * uiHandler.
 */
final class CircuitLayoutThread extends Thread {

	final DetailSetupRunnable parent;

	CircuitLayoutThread(DetailSetupRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.detail.progress.barWidth = parent.detail.screenWidth;
		ArrayList exercises = parent.detail.exercises;
		Handler uiHandler = parent.detail.uiHandler;

		// convert total width into the width of one exercise bar
		parent.detail.progress.barWidth = (parent.detail.progress.barWidth
				- 2 - exercises.size() * 2) / exercises.size();

		// calculate the views and view groups for each exercise,
		// consecutive exercises with the same circuit share a group
		ArrayList currentItemsGroup = new ArrayList();
		// -1 makes the first increment index 0. lastCircuit -1 makes the first exercise open a
		// group unless its circuit is -1.
		int currentGroup = -1;
		int lastCircuit = -1;
		for (int i = 0; i < exercises.size(); i++) {
			LinearLayout v = new LinearLayout(
					parent.detail.progress.context);
			v.setLayoutParams(new ViewGroup.LayoutParams(2, 3));
			v.setId(i);
			v.setBackgroundColor(Color.TRANSPARENT);

			// create exercise bar
			LinearLayout exerciseBar = new LinearLayout(
					parent.detail.progress.context);
			exerciseBar.setLayoutParams(new ViewGroup.LayoutParams(
					parent.detail.progress.barWidth, 3));
			exerciseBar.setId(i);
			exerciseBar.setBackgroundColor(Color.GRAY);
			int circuit = ((Exercise) exercises.get(i)).circuit;

			// A change of circuit adds two itemViews and two itemGroups entries, so the two
			// lists stay index-aligned. For circuits 1, 1, 0 the views are [div0, circuit0, div2,
			// circuit2] and the groups are [[], [v0, bar0, v1, bar1], [], [v2, bar2]].
			if (circuit != lastCircuit) {
				LinearLayout groupDivider = new LinearLayout(
						parent.detail.progress.context);
				groupDivider.setId(i);
				groupDivider.setLayoutParams(new ViewGroup.LayoutParams(2, 3));
				groupDivider.setBackgroundColor(Color.TRANSPARENT);
				parent.detail.progress.itemViews.add(groupDivider);
				currentGroup++;
				parent.detail.progress.itemGroups.add(currentItemsGroup);

				ArrayList circuitViews = new ArrayList();
				circuitViews.add(v);
				circuitViews.add(exerciseBar);

				LinearLayout circuitBar = new LinearLayout(
						parent.detail.progress.context);
				circuitBar.setId(i);
				circuitBar.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 3));
				circuitBar.setBackgroundColor(Color.GREEN);
				// An exercise outside any circuit (circuit 0) draws no visible circuit bar.
				if (circuit == 0) {
					circuitBar.setBackgroundColor(Color.TRANSPARENT);
				}
				parent.detail.progress.itemViews.add(circuitBar);
				parent.detail.progress.itemGroups.add(circuitViews);
				currentGroup++;
				currentItemsGroup = new ArrayList();
				lastCircuit = circuit;
			} else if (circuit == lastCircuit) {
				parent.detail.progress.itemGroups
						.get(currentGroup).add(v);
				parent.detail.progress.itemGroups
						.get(currentGroup).add(exerciseBar);
			}
		}

		// The views must be attached on the UI thread, so population is posted there.
		uiHandler.post(parent.detail.progress.populateTask);
	}
}

/*
 * Runnable that lays out a GridBuilder's container as a vertical stack. The stack is a 2 px
 * transparent strip, a 4 px horizontal row holding every group's items, a 1 px strip, and a 4 px
 * row of the bar views. It reads builder state, so itemViews and itemGroups must be filled first.
 * Because it adds views, it belongs on the UI thread.
 */
package com.evrorel.workouts;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class GridRowsPopulator implements Runnable {
	
	final GridBuilder builder;
	
	GridRowsPopulator(GridBuilder builder) {
		this.builder = builder;
	}
	
	public final void run() {
		this.builder.container.setOrientation(LinearLayout.VERTICAL);
		this.builder.container.setBaselineAligned(false);
		LinearLayout topDiv = new LinearLayout(this.builder.context);
		topDiv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
		topDiv.setBackgroundColor(Color.TRANSPARENT);
		this.builder.container.addView(topDiv);
		LinearLayout topLayout = new LinearLayout(this.builder.context);
		topLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 4));
		topLayout.setBaselineAligned(false);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout bottomLayout = new LinearLayout(this.builder.context);
		bottomLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 4));
		bottomLayout.setBaselineAligned(false);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The loop runs over itemViews but indexes itemGroups with the same i, so itemGroups needs
		// at least as many entries as itemViews.
		for(int i = 0; i < this.builder.itemViews.size(); i++) {
			for(int i2 = 0; i2 < this.builder.itemGroups.get(i).size(); i2++) {
				topLayout.addView(this.builder.itemGroups.get(i).get(i2));
				// Item 1 of group 1 is painted yellow, matching GridBuilder's starting
				// selectedGroup and selectedItem of 1.
				if(i2 == 1 && i == 1) {
					this.builder.itemGroups.get(i).get(i2).setBackgroundColor(Color.YELLOW);
				}
			}
			if(i % 2 == 1) {
				LinearLayout lstView = this.builder.itemViews.get(i);
				// Odd rows are resized. With barWidth 10 and 4 items the width is 10 × 2 + (4
				// − 2) = 22 and the height is 3.
				int additionalWidth = this.builder.barWidth*(this.builder.itemGroups.get(i).size()/2);
				lstView.setLayoutParams(new ViewGroup.LayoutParams(additionalWidth+(((this.builder.itemGroups.get(i).size()-2))),3));
			}
			bottomLayout.addView(this.builder.itemViews.get(i));
		}
		// The add order sets the stacking: top strip, item row, bottom strip, bar row.
		this.builder.container.addView(topLayout);
		LinearLayout bottomDiv = new LinearLayout(this.builder.context);
		bottomDiv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
		bottomDiv.setBackgroundColor(Color.TRANSPARENT);
		this.builder.container.addView(bottomDiv);
		this.builder.container.addView(bottomLayout);
	}

}

/*
 * Fills a TableLayout with one white text row per string in a list, each row followed by a 2-pixel
 * black divider. Each row takes its list index as view id and uses this builder as its
 * context-menu listener. onCreateContextMenu reuses that id as the menu item id. Only the LogSet
 * constructor sets logSet, so only rows built from that screen offer a Delete entry.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;

public final class TableRowBuilder implements View.OnCreateContextMenuListener {
	Context	context;
	TableLayout table;
	/**
	 * The list last passed to populate; it holds Strings.
	 */
	ArrayList items;
	/**
	 * Stays null unless the LogSet constructor was used, which turns off the Delete menu.
	 */
	LogSet logSet;

	public TableRowBuilder(ResultOverview res, TableLayout tl) {
		context = res;
		table = tl;
	}

	public TableRowBuilder(SessionReview res, TableLayout tl) {
		context = res;
		table = tl;
	}

	public TableRowBuilder(LogSet log, TableLayout tl) {
		context = log;
		logSet = log;
		table = tl;
	}

	public TableRowBuilder(ExerciseDetail ed, TableLayout tl) {
		context = ed;
		table = tl;
	}

	/**
	 * Clears the table first, so a repeated call replaces the rows rather than appending. For two
	 * items the table ends up as row 0, divider, row 1, divider. An empty list leaves an empty
	 * table, and a non-String item fails the cast.
	 */
	public void populate(ArrayList itm) {
		items = itm;

		table.removeAllViews();
		table.setColumnStretchable(0, true);
		// Collapsing column 1 and stretching column 0 lets the single text cell span the row
		// width.
		table.setColumnCollapsed(1, true);
		for (int i = 0; i < items.size(); i++) {
			String text = (String) items.get(i);
			final TableRow row = new TableRow(context);
			row.setBackgroundResource(R.drawable.sessionlistbg);
			final TextView item = new TextView(context);
			item.setTextSize(12);
			item.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, 40));
			item.setText(text.subSequence(0, text.length()));
			item.setTextColor(Color.WHITE);
			item.setId(100);
			item.setTextSize(14);
			item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			item.setBackgroundColor(Color.TRANSPARENT);
			row.addView(item);
			row.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// The row id is the item's index, which later becomes the Delete item's id in the
			// context menu.
			row.setId(i);
			row.setOnCreateContextMenuListener(TableRowBuilder.this);
			table.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// The divider is added straight to the table, not inside the row, so table children
			// alternate row and divider.
			View divider = new View(context);
			divider.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, 2));
			divider.setBackgroundColor(Color.argb(255, 0, 0, 0));
			table.addView(divider);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// On screens not built with the LogSet constructor, logSet is null and the context menu
		// gets no items.
		if (logSet != null) {
			menu.add(0, v.getId(), 0, "Delete");
		}
	}
}

/*
 * Backs an ExpandableListView with parallel lists: group titles, per-group child objects and
 * optional per-group image names, each indexed by group position and then child position. Callers
 * fill it with addGroup, addChild and addChildImage. They must call setContext before the list
 * asks for views, because every row and header is built from that context. Each child row is built
 * fresh as a RelativeLayout. It holds the child's text over an asset or file background, plus a
 * red badge with a date from WorkoutDatabase. Group headers are plain TextViews on the listheader
 * drawable.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ExpandableWorkoutAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds one ArrayList per group, stored as Object, so every read casts it back with an
	 * unchecked cast.
	 */
	private ArrayList<Object> childItems = new ArrayList<Object>();
    private ArrayList<String> groupItem = new ArrayList<String>();
    /**
     * Image names, with the same shape as childItems. While this is empty, rows use the
     * exerciselistbg drawable instead.
     */
    private ArrayList<ArrayList<String>> childImages = new ArrayList<ArrayList<String>>();
    /**
     * This is null until setContext, and every view builder dereferences it.
     */
    private Context context;
        
    // Constructor
    public ExpandableWorkoutAdapter() {
    	
    }
        
    // Add an Item to the Group or per child
    public final void addGroup(final String item) {
    	this.groupItem.add(item);
    }
    
    public final void setContext(final Context context ) {
    	this.context = context;
    }

    /**
     * Groups must be opened in order. A position equal to the current count appends a new list:
     * with 2 groups, position 2 opens the third. A lower position appends to that group, and a
     * higher one throws IndexOutOfBoundsException.
     */
    public final void addChildImage(final String image, final int position) {
    	if(position == this.childImages.size()) {
    		ArrayList<String> child = new ArrayList<String>();
    		this.childImages.add(child);
    	}
    	this.childImages.get(position).add(image);
    }
    
    /**
     * Uses the same growth rule as addChildImage, applied to childItems.
     */
    public final void addChild(final Object data, final int position) {
    	if(position == this.childItems.size()) {
    		ArrayList<Object> child = new ArrayList<Object>();
    		this.childItems.add(child);
    	}
    	((ArrayList<Object>) this.childItems.get(position)).add(data);
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList<Object>) this.childItems.get(groupPosition)).get(childPosition);
    }

    /**
     * The id is only the child index, so children in different groups share ids.
     */
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * convertView is ignored, so each call builds a new row through createChildView.
     */
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return createChildView(groupPosition, childPosition);
    }
    
    // Builds a row with the exercise name and a badge with its last performed date
    private View createChildView(int groupPosition, int childPosition) {
    	RelativeLayout layout = new RelativeLayout(this.context);
    	// Row height is 44 dp converted to pixels. For example, density 1.5 gives 66 px, and the
    	// int cast drops any fraction.
    	RelativeLayout.LayoutParams layoutDims = new RelativeLayout.LayoutParams(
    			(ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (44 * this.context.getResources().getDisplayMetrics().density)));
    	
    	layoutDims.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	layoutDims.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	// The outer layout is the list row itself, so it takes AbsListView params.
    	layout.setLayoutParams(new AbsListView.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	LinearLayout childLayout = new LinearLayout(this.context);
    	childLayout.setPadding(2, 2, 2, 2);
    	childLayout.setLayoutParams(layoutDims);
    	// Once any image has been added, every shown child reads childImages at its own group and
    	// child position, so each one needs an entry.
    	if(this.childImages.size() > 0) {
    		final AssetManager assetManager = this.context.getAssets();
    		final String image = this.childImages.get(groupPosition).get(childPosition);
    		try {
				// Tries the app's assets first. An IOException there falls back to the app's
				// private files under the same name.
				final InputStream in = assetManager.open(image);
				childLayout.setBackgroundDrawable(Drawable.createFromStream(in, image));
				in.close();
			} catch (IOException e) {
				// If the asset can not be loaded look in the app's private files
				try {
					final FileInputStream fin = this.context.openFileInput(image);
					childLayout.setBackgroundDrawable(Drawable.createFromStream(fin, image));
					fin.close();
				} catch (IOException e1) {
					// If neither source opens, the row keeps no background and only the stack
					// trace is printed.
					e1.printStackTrace();
				}
			}
    	} else {
    		childLayout.setBackgroundResource(R.drawable.exerciselistbg);
    	}
    	
    	TextView child = new TextView(this.context);
    	child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	child.setText(getChild(groupPosition, childPosition).toString());
    	child.setBackgroundColor(Color.TRANSPARENT);
    	child.setTextColor(Color.WHITE);
    	
    	childLayout.addView(child);
    	child.setPadding(5, 0, 0, 0);
		child.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    	
    	// The fixed id 100 lets the date badge anchor to this sibling with ALIGN_RIGHT and
    	// ALIGN_BOTTOM inside the same RelativeLayout.
    	final int childLayoutId = 100;
    	childLayout.setId(childLayoutId);
    	
    	layout.addView(childLayout);
    	
    	RelativeLayout.LayoutParams layoutDims2 = new RelativeLayout.LayoutParams(
    			(ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	layoutDims2.addRule(RelativeLayout.ALIGN_RIGHT, childLayoutId);
    	layoutDims2.addRule(RelativeLayout.ALIGN_BOTTOM, childLayoutId);
    	
    	LinearLayout dateGroup = new LinearLayout(this.context);
    	// Puts the badge 10 px in from the right edge and 5 px up from the bottom of the row body.
    	layoutDims2.setMargins(0, 0, 10, 5);
    	dateGroup.setPadding(0, 0, 0, 0);
    	dateGroup.setLayoutParams(layoutDims2);
    	RelativeLayout.LayoutParams layoutDims3 = new RelativeLayout.LayoutParams(
    			(ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	TextView date = new TextView(this.context);
    	date.setLayoutParams(layoutDims3);
    	// A new WorkoutDatabase is created for every row built, and the child object itself is
    	// passed to getLastPerformedDate.
    	WorkoutDatabase db = new WorkoutDatabase(this.context, "");
    	date.setText(db.getLastPerformedDate(getChild(groupPosition, childPosition)));
    	date.setBackgroundColor(Color.RED);
    	date.setTextColor(Color.WHITE);
    	date.setTypeface(Typeface.DEFAULT_BOLD);
    	date.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    	dateGroup.addView(date);
    	layout.addView(dateGroup);

        return layout;
    }

    public final int getChildrenCount(int groupPosition) {
        // size counts every object that addChild added, whatever the cast says.
        return ((ArrayList<String>) this.childItems.get(groupPosition)).size();
    }

    public final Object getGroup(int groupPosition) {
        return groupItem.get(groupPosition);
    }

    public final int getGroupCount() {
        return groupItem.size();
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds a new header each call. The 56 px left padding sets where the title text starts.
     */
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        @SuppressWarnings("deprecation")
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this.context);
        textView.setBackgroundResource(R.drawable.listheader);
        textView.setLayoutParams(lp);
        // Center the text vertically, aligned left
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Set the text starting position
        textView.setPadding(56, 0, 0, 0);
        textView.setText(getGroup(groupPosition).toString());
        textView.setTextColor(this.context.getResources().getColor(R.color.headerText));
        return textView;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reports true while ids come straight from positions in getGroupId and getChildId.
     */
    public final boolean hasStableIds() {
        return true;
    }

}

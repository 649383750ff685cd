/*
 * Lays out a text as a column of WrappingTextViews. Each view keeps the words that fit on one line
 * and passes the rest back through the text field, and createViews then adds another view below
 * the previous one. Ids start at 101 and grow by one per view, so the id selects the layout: first
 * line, second line, or any later line.
 */
package com.mycompany.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public final class SequenceLayout extends RelativeLayout {
	/**
	 * 101 means no view has been added yet; each call that adds a view increments it.
	 */
	int nextId = 101;
	CharSequence text;
	/**
	 * Anchor for the BELOW rules; it stays null until the first view exists, and the later
	 * branches rely on it.
	 */
	View lastView = null;
	
	public SequenceLayout(final Context context) {
		super(context);
	}
	
	// Adds a text view for the remaining text below the previously added one
	public final void createViews() {
		// text must be set before this call; an empty remainder ends the chain without adding a
		// view.
		if (text.length() > 0) {
    		if (nextId == 101) {
    		final WrappingTextView textView = new WrappingTextView(getContext());
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		// The first two lines sit to the right of the view with id 666, 5 px away from it.
    		params.addRule(RelativeLayout.RIGHT_OF, 666);
    		params.setMargins(5, 0, 0, 0);
			textView.setLayoutParams(params);
			textView.owner = this;
			textView.setTextSize(14);
			textView.setId(nextId);
			textView.setTypeface(null, Typeface.BOLD);
			textView.setTextColor(Color.BLACK);
			lastView = textView;
			addView(textView);
			// The text is set after the view joins the layout; the view's first draw trims it and
			// calls back here with the remainder.
			textView.setText(text);
    		} else  if (nextId == 102){
        		final WrappingTextView textView = new WrappingTextView(getContext());
        		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
    					RelativeLayout.LayoutParams.WRAP_CONTENT);
        		params.addRule(RelativeLayout.BELOW, lastView.getId());
        		params.addRule(RelativeLayout.RIGHT_OF, 666);
        		// The -3 top margin pulls each follow-on line up, closing the gap under the line
        		// above.
        		params.setMargins(5, -3, 0, 0);
			textView.setLayoutParams(params);
			textView.owner = this;
			textView.setTextSize(14);
			textView.setId(nextId);
			textView.setTypeface(null, Typeface.BOLD);
			textView.setTextColor(Color.BLACK);
			Log.v("CreateViews", "seq " + text);
			lastView = textView;
			addView(textView);
			textView.setText(text);
    		} else {
			final WrappingTextView textView = new WrappingTextView(getContext());
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		params.addRule(RelativeLayout.BELOW, lastView.getId());
			// From the third line on, the text fills the full width under the previous line and is
			// indented by 20 px of padding instead.
			textView.setPadding(20, 0, 0, 0);
    		params.setMargins(0, -3, 0, 0);
			textView.setLayoutParams(params);
			textView.owner = this;
			textView.setTextSize(14);
			textView.setId(nextId);
			textView.setTypeface(null, Typeface.BOLD);
			textView.setTextColor(Color.BLACK);
			Log.v("CreateViews", "seq " + text);
			lastView = textView;
			addView(textView);
			textView.setText(text);
    		}
            nextId++;
    	}
	}

	public final void setText(final CharSequence text) {
		this.text = text;
	}
}

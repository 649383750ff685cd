package com.mycompany.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class WrappingTextView extends TextView {
	
    /**
     * Ensures the split runs once; without it every redraw would add another view to the owner.
     */
    boolean pending = true;
    SequenceLayout owner;
	
	public WrappingTextView(final Context context) {
		super(context);
	}

	@Override
    protected final void onDraw(final Canvas canvas) {
    	if (pending) {
    	// Keep as many words as fit on one line and hand the rest to the owner
    	String fullText = this.getText().toString();
    	// Words are split on single spaces only.
    	String[] splittedTokens = fullText.split(" ");
    	int index = 0;
    	boolean text_view_not_filled = true;
    	String fittingText = "";
    	while (text_view_not_filled && (index < splittedTokens.length)) {
    		String tTokenCandidate = fittingText + splittedTokens[index++] + " ";
    		// Stops at the first word whose addition no longer fits within the width minus 25; the
    		// +1 allows for the trailing space.
    		if (this.getPaint().breakText(tTokenCandidate, 0, tTokenCandidate.length(), true, this.getWidth() - 25, null) + 1 < tTokenCandidate.length()) {
    			text_view_not_filled = false;
    		} else {
    			fittingText = tTokenCandidate;
    		}
    	}
    	// owner must be set before the first draw; the cut-off text becomes the owner's next line.
    	// Only the leading words kept here are taken off; the same words later in the text stay.
    	this.owner.text = this.getText().toString().replaceFirst(Pattern.quote(fittingText.trim()), "").trim();
    	owner.createViews();
    	this.setText(fittingText);
    	pending  = false;
    	}
        super.onDraw(canvas);
	}
    
    @Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

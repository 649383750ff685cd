package com.talvavio.attrs;

import com.talvavio.MHLiteWorkouts.R;

/**
 * Holds the attribute ids passed to obtainStyledAttributes in TalvavioAdView.
 */
public final class StyleAttrs {
	/** Styleable attribute ids read by TalvavioAdView; index 0 selects the ad type. */
	public static final int[] styleIds = new int[] { R.attr.adType };
}

package com.talvavio.modules;

/**
 * Ordinals are sent in intent extras; TalvavioAdView maps attribute values in its own order.
 */
public enum AdType {
	FULL_SCREEN_PORTRAIT,
	BANNER,
	BANNER_TABLET,
	FULL_SCREEN_LANDSCAPE,
	FULL_SCREEN_PORTRAIT_TABLET,
	FULL_SCREEN_LANDSCAPE_TABLET,
}

/*
 * Reads its ad type from a styled attribute and waits until the first layout pass to load. The
 * inner GoogleAdView stays hidden until a banner fetch finishes with adLoaded still true.
 * onAdFetchFailure clears that flag, and the next load sets it again. Clicking a loaded banner
 * hides it and starts a new load.
 */
package com.talvavio.modules;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.ads.AdViewListener;
import com.google.ads.DoubleClickSpec;
import com.google.ads.GoogleAdView;
import com.talvavio.attrs.StyleAttrs;

/**
 * Ad container inflated from layout. Banner types load in place; full-screen types launch
 * TalvavioAdActivity instead.
 */
public class TalvavioAdView extends RelativeLayout implements AdViewListener {

	/**
	 * Attribute values index this array, not the enum ordinals: 0 gives BANNER, and 2 gives
	 * FULL_SCREEN_PORTRAIT, whose ordinal is 0.
	 */
	private static final AdType[] adTypes = {AdType.BANNER, AdType.BANNER_TABLET,
		AdType.FULL_SCREEN_PORTRAIT, AdType.FULL_SCREEN_LANDSCAPE, AdType.FULL_SCREEN_PORTRAIT_TABLET, AdType.FULL_SCREEN_LANDSCAPE_TABLET};
	
	private AdType adType;
	private GoogleAdView adView;

	private boolean adLoaded = true;
	/**
	 * Cleared on the first onLayout, so layout triggers loadAd only once.
	 */
	private boolean firstLayout = true;
	private String adSite = "DOUBLECLICK_SITE_ID";
	
	public TalvavioAdView(Context aCon, AttributeSet attrs) {
		super(aCon, attrs);
		
		TypedArray talvavioAttrs = aCon.obtainStyledAttributes(attrs, StyleAttrs.styleIds);
		// -1 marks a missing attribute, which falls back to adTypes[0], BANNER.
		int index = talvavioAttrs.getInt(0, -1);
		if (index >= 0)
		{
			adType = TalvavioAdView.adTypes[index];
		}else
		{
			adType = TalvavioAdView.adTypes[0];
		}
		talvavioAttrs.recycle(); 
		this.adSite = AdModuleManager.getInstance(getContext()).getDoubleClickID();
		
		adView = new GoogleAdView(aCon);

		RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rLP.addRule(RelativeLayout.CENTER_IN_PARENT, 1);	
		adView.setLayoutParams(rLP);	
		addView(adView);
	
		// Stays hidden until onFinishFetchAd reports a successful fetch.
		adView.setVisibility(GONE);
	}
	
	private void loadAd()
	{
		adView.setVisibility(GONE);
		
		if (adType == AdType.FULL_SCREEN_LANDSCAPE
				|| adType == AdType.FULL_SCREEN_PORTRAIT 
				|| adType == AdType.FULL_SCREEN_LANDSCAPE_TABLET
				|| adType == AdType.FULL_SCREEN_PORTRAIT_TABLET)
		{
			// When offline, nothing is launched and the view stays empty.
			if (AdModuleManager.isNetworkConnected(this.getContext()))
			{
				Intent intent = new Intent(this.getContext(), TalvavioAdActivity.class);
				// TalvavioAdActivity reads the type back as an int ordinal
				intent.putExtra("AdType", adType.ordinal());
				intent.putExtra("DoubleClickKey", adSite);
				this.getContext().startActivity(intent);	
			}		
		}else
		{
			if (AdModuleManager.isNetworkConnected(this.getContext()))
			{
				adView.setAdViewListener(this);
					
				String spec = null;

				if (adType == AdType.BANNER)
				{
					// BANNER asks for 320x50, and BANNER_TABLET, the only other type that reaches
					// here, asks for 728x90. For example, adSite X gives X;sz=320x50.
					spec = String.format("%s;sz=%dx%d", adSite, 320, 50);
				}else
				{
					spec = String.format("%s;sz=%dx%d", adSite, 728, 90);			
				}

				ParameterizedDoubleClickSpec adSpec = new ParameterizedDoubleClickSpec(spec);		
				adSpec.setSizeProfile(DoubleClickSpec.SizeProfile.XL);
				// The Android ID and the telephony device id are joined and sent as the u
				// parameter.
				String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID) + ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				adSpec.addParameter("u", deviceId);
				
				if (adType == AdType.BANNER)
				{
					adSpec.setCustomSize(320, 50);
				}else
				{
					adSpec.setCustomSize(728, 90);
				}		
				// Reset before the request so that an earlier failure does not keep the new ad
				// hidden.
				adLoaded = true;
				adView.showAds(adSpec);
			}
		}
	}
	
	@Override
	public void onClickAd() {	
		loadAd();
	}

	@Override
	public void onStartFetchAd() {
		adLoaded = true;
	}

	@Override
	public void onFinishFetchAd() {
		if (adLoaded)
		{
			adView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onAdFetchFailure() {
		adLoaded = false;
	}	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// The first layout triggers the only automatic load; later passes just lay out the
		// children.
		if (firstLayout)
		{
			firstLayout = false;
			loadAd();
		}		
      super.onLayout(changed, l, t, r, b);
   }
}

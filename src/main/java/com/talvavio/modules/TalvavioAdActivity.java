/*
 * Full-screen interstitial screen that reads an AdType ordinal from the AdType intent extra. It
 * builds a translucent layout with the GoogleAdView centred and a close button pinned to the ad's
 * top-right corner, then requests a DoubleClick ad sized for that type. As the ad's listener it
 * finishes on an ad click, a fetch failure or the close button. After a successful fetch it
 * finishes fetchDelaySeconds later.
 */
package com.talvavio.modules;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdViewListener;
import com.google.ads.DoubleClickSpec;
import com.google.ads.GoogleAdView;
import com.talvavio.MHLiteWorkouts.R;

public class TalvavioAdActivity extends Activity implements View.OnClickListener, AdViewListener {

	AdType adType;
	GoogleAdView adView;
	String adSite = "DOUBLECLICK_SITE_ID";
	/**
	 * This field is static, so a change applies to every later ad screen; it is read when a fetch
	 * completes.
	 */
	public static int fetchDelaySeconds = 15;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before setContentView, so these calls come ahead of
		// the layout code.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		int intType = intent.getIntExtra("AdType", AdType.FULL_SCREEN_PORTRAIT.ordinal());
		
		this.adSite = AdModuleManager.getInstance(this).getDoubleClickID();

		
		// Matches the extra against each ordinal; for example, 3 selects FULL_SCREEN_LANDSCAPE,
		// and the default 0 is FULL_SCREEN_PORTRAIT.
		for (AdType type : AdType.values())
		{
			if (type.ordinal() == intType)
			{
				this.adType = type;
			}
		}
		
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setContentView(layout);
		// An ARGB colour: black at alpha 0xB2, which is 178 of 255.
		layout.setBackgroundColor(0xB2000000);
		
		adView = new GoogleAdView(this);

		RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rLP.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		adView.setLayoutParams(rLP);

		// The close button's ALIGN_TOP and ALIGN_RIGHT rules refer to this id, so the two must
		// stay 100.
		adView.setId(100);
		layout.addView(adView);
		
		Button closeButton = new Button(this);
		rLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rLP.addRule(RelativeLayout.ALIGN_TOP, 100);
		rLP.addRule(RelativeLayout.ALIGN_RIGHT, 100);
		rLP.setMargins(0, 5, 5, 0);
		
		closeButton.setLayoutParams(rLP);
		layout.addView(closeButton);
		closeButton.setOnClickListener(this);
		closeButton.setBackgroundResource(R.drawable.closebutton);

		adView.setAdViewListener(this);
	
		String spec = null;
		
		// Example: adSite X with FULL_SCREEN_PORTRAIT gives X;kw=interstitial;sz=320x480. BANNER
		// and BANNER_TABLET fall to the default case and get the portrait size 320x480.
		switch (adType) {
		case FULL_SCREEN_LANDSCAPE:
			spec = String.format("%s;kw=interstitial;sz=%dx%d", adSite, 480, 320);
			break;
		case FULL_SCREEN_PORTRAIT:
			spec = String.format("%s;kw=interstitial;sz=%dx%d", adSite, 320, 480);
			break;			
		case FULL_SCREEN_LANDSCAPE_TABLET:
			spec = String.format("%s;kw=interstitial;sz=%dx%d", adSite, 1024, 768);
			break;
		case FULL_SCREEN_PORTRAIT_TABLET:
			spec = String.format("%s;kw=interstitial;sz=%dx%d", adSite, 768, 1024);
			break;					
		default:
			spec = String.format("%s;kw=interstitial;sz=%dx%d", adSite, 320, 480);
			break;
		}
		
		ParameterizedDoubleClickSpec adSpec = new ParameterizedDoubleClickSpec(spec);		
		adSpec.setSizeProfile(DoubleClickSpec.SizeProfile.XL);
		// The Android ID and the telephony device id are joined with no separator and sent as the
		// u parameter.
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		adSpec.addParameter("u", deviceId);	
		
		// This switch must keep the same size for each type as the spec string above.
		switch (adType) {
		case FULL_SCREEN_LANDSCAPE:
			adSpec.setCustomSize(480, 320);
			break;
		case FULL_SCREEN_PORTRAIT:
			adSpec.setCustomSize(320, 480);
			break;			
		case FULL_SCREEN_LANDSCAPE_TABLET:
			adSpec.setCustomSize(1024, 768);
			break;
		case FULL_SCREEN_PORTRAIT_TABLET:
			adSpec.setCustomSize(768, 1024);
			break;					
		default:
			adSpec.setCustomSize(320, 480);
			break;
		}

		adView.showAds(adSpec);
	}

	@Override
	public void onClickAd() {
		finish();
	}

	@Override
	public void onStartFetchAd() {
		
	}

	@Override
	public void onFinishFetchAd() {
		// Posted to the main thread, so no thread is left behind. The default of 15 s gives a delay
		// of 15000 ms before finish.
		new Handler(Looper.getMainLooper()).postDelayed(new FinishActivityTask(this), 1000*fetchDelaySeconds);
	}

	@Override
	public void onAdFetchFailure() {
		finish();
	}

	@Override
	public void onClick(View v) {
		this.finish();
	}
}

package com.evrorel.workouts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a market search or the Logs screen.
 */
final class MarketOrLogsClickListener implements View.OnClickListener {
	
	final WorkoutsM menu;
	
	MarketOrLogsClickListener(WorkoutsM menu) {
		this.menu = menu;
	}

	public final void onClick(View v) {
		// The Lite build links to the full app in the market instead of opening the logs
		if("MHWLite".contains("Lite")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Every "Lite" is removed from the package name, so "x.AppLite" becomes "x.App".
			intent.setData(Uri.parse("market://search?q=pname:"+this.menu.getPackageName().replace("Lite", "")));
			this.menu.startActivity(intent);
		} else {
			Intent intent = new Intent(v.getContext(), Logs.class);
	        this.menu.startActivity(intent);
		}

	}
}

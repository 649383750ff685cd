/*
 * Shows the adtest layout after the base class's own onCreate has run.
 */
package com.evrorel.workouts;

import android.os.Bundle;

import com.talvavio.MHLiteWorkouts.R;
import com.talvavio.modules.TalvavioActivity;

public class TestAd extends TalvavioActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adtest);
	}
}

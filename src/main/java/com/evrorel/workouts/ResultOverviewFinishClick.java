/*
 * Closes the result overview screen with result code 666, handing back an intent whose bundle
 * carries a TEXT extra.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ResultOverviewFinishClick implements View.OnClickListener {
	final ResultOverview owner;

	ResultOverviewFinishClick(ResultOverview owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putString("TEXT", "Text");
		mIntent.putExtras(mBundle);

		// The result is set before finish so the caller receives code 666 with this intent.
		owner.setResult(666, mIntent);

		owner.self.finish();

	}

}

/*
 * Opens SessionReview for the tapped session and waits for its result under request code 666.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.view.View;

final class SessionsItemClick implements View.OnClickListener {
	final Sessions owner;

	SessionsItemClick(Sessions owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		// The tapped view's id is used as the index into sessions, so row ids must equal list
		// positions.
		final Session pack = (Session) owner.sessions.get(i);

		Intent j = new Intent(owner.self, SessionReview.class);

		j.putExtra("Package", pack);
		owner.startActivityForResult(j, 666);

	}

}

/*
 * Opens ExerciseDetail for the reviewed session, passing either a Workout or an Exercise as the
 * Package extra. It then closes the review with result code 666.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

final class SessionReviewOpenClick implements View.OnClickListener {
	final SessionReview owner;

	SessionReviewOpenClick(SessionReview owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// a negative exercise id marks a session of a whole workout
		Parcelable pack;
		if (owner.session.exerciseId < 0) {
			pack = new Workout(owner.session.workoutId, owner.session.date);
		} else {
			pack = new Exercise(owner.session.exerciseId, 0, owner.session.date);
		}

		Intent i = new Intent(owner.self, ExerciseDetail.class);
		i.putExtra("Package", pack);
		// ExerciseDetail is started before this screen finishes, so it replaces the review on the
		// back stack.
		owner.startActivity(i);

		// Setting result 666 before finish lets the calling list see that the review ended this
		// way.
		owner.setResult(666, new Intent());
		owner.self.finish();

	}

}

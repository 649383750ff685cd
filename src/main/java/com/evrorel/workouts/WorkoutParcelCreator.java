/*
 * Rebuilds a Workout from a parcel and allocates typed Workout arrays of the requested size.
 */
package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkoutParcelCreator implements
		Parcelable.Creator<Workout> {
	@Override
	public Workout createFromParcel(Parcel in) {
		return new Workout(in);

	}

	public Workout[] newArray(int size) {
		return new Workout[size];
	}

}

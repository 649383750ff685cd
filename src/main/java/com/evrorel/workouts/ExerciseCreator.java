/*
 * Parcel factory for Exercise: each parcel becomes a new Exercise, and newArray returns an
 * Exercise array of null slots.
 */
package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

final class ExerciseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new Exercise(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new Exercise[size];
	}
}

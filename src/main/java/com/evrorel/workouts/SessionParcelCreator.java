/*
 * Rebuilds a Session from a parcel and allocates Session arrays of the requested size.
 */
package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionParcelCreator implements
		Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new Session(in);

	}

	public Object[] newArray(int size) {
		return new Session[size];
	}

}

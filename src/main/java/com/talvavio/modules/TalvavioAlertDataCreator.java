/*
 * Parcelable.Creator that rebuilds TalvavioAlertData objects from a Parcel and allocates typed
 * arrays of them.
 */
package com.talvavio.modules;

import android.os.Parcel;
import android.os.Parcelable;

final class TalvavioAlertDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		// Relies on TalvavioAlertData's Parcel constructor reading fields in the order they were
		// written.
		return new TalvavioAlertData(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TalvavioAlertData[size];
	}

}

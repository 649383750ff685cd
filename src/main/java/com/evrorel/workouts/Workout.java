/*
 * A workout record that can be passed between activities as a Parcelable; writeToParcel and the
 * Parcel constructor copy its nine fields.
 */
package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

public class Workout implements Parcelable{
	String name;
	int id;
	int duration;
	float purchased;
	int sessionId;
	long elapsedTime;
	String listImage;
	String description;
	String brandingImage;
	
	/**
	 * Only id and name are set here; the other fields keep Java defaults (null or 0) until they
	 * are assigned.
	 */
	public Workout(int id, String name) {
		this.id = id;
		this.name = name;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(id);
		out.writeInt(sessionId);
		out.writeLong(elapsedTime);
		out.writeString(listImage);
		out.writeString(name);
		out.writeString(description);
		out.writeString(brandingImage);
		out.writeInt(duration);
		out.writeFloat(purchased);
	}
	
	public static final Parcelable.Creator CREATOR = new WorkoutParcelCreator();

	Workout(Parcel in) {
	    id = in.readInt();
	    sessionId = in.readInt();
	    elapsedTime = in.readLong();
	    listImage = in.readString();
	    name = in.readString();
	    description = in.readString();
	    brandingImage = in.readString();
	    duration = in.readInt();
	    purchased = in.readFloat();
	}
	
	@Override
	public String toString() {
		return name;
	}
}

package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

public class Workout implements Parcelable{
	String name;
	int id;
	int duration;
	float weight;
	int count;
	long date;
	String type;
	String description;
	String category;
	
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
		out.writeInt(count);
		out.writeLong(date);
		out.writeString(type);
		out.writeString(name);
		out.writeString(description);
		out.writeString(category);
		out.writeInt(duration);
		out.writeFloat(weight);
	}
	
	public static final Parcelable.Creator CREATOR = new WorkoutParcelCreator();

	Workout(Parcel in) {
	    id = in.readInt();
	    count = in.readInt();
	    date = in.readLong();
	    type = in.readString();
	    name = in.readString();
	    description = in.readString();
	    category = in.readString();
	    duration = in.readInt();
	    weight = in.readFloat();
	}
	
	@Override
	public String toString() {
		return name;
	}
}

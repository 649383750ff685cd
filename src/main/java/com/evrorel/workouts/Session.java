package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Summary of one logged session, passed between screens as a Parcelable.
 */
public class Session implements Parcelable
{

    int sessionId;
    int workoutId;
    int exerciseId;
    int totalReps;

    String notes;
    String name;

    public Session(String name, int id, String date)
    {
        this.name = name;
        sessionId = id;
        this.notes = date;
    }

    public int describeContents()
    {
        return 0;
    }

    public String toString()
    {
        // The two leading spaces indent the name wherever toString is displayed.
        return "  " + name;
    }

    /**
     * The write order must match the Parcel constructor exactly.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(sessionId);
        dest.writeInt(workoutId);
        dest.writeInt(exerciseId);
        dest.writeInt(totalReps);
        dest.writeString(notes);
        dest.writeString(name);

    }

    public static final Parcelable.Creator CREATOR = new SessionParcelCreator();

    Session(Parcel in)
    {
        sessionId = in.readInt();
        workoutId = in.readInt();
        exerciseId = in.readInt();
        totalReps = in.readInt();
        notes = in.readString();
        name = in.readString();
    }
}

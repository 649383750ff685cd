/*
 * Holds one logged session's ids, elapsed time, date and name, and packs them into a Parcel for
 * passing between screens.
 */
package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

public class Session implements Parcelable
{

    int sessionId;
    int workoutId;
    int exerciseId;
    int elapsedTime;

    String date;
    String name;

    /**
     * workoutId, exerciseId and elapsedTime stay 0 unless they are assigned later.
     */
    public Session(String name, int id, String date)
    {
        this.name = name;
        sessionId = id;
        this.date = date;
    }

    public int describeContents()
    {
        return 0;
    }

    public String toString()
    {
        return "  " + name;
    }

    /**
     * Writes four ints, then the date, then the name. Session(Parcel) reads in the same order, so
     * the two must change together.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(sessionId);
        dest.writeInt(workoutId);
        dest.writeInt(exerciseId);
        dest.writeInt(elapsedTime);
        dest.writeString(date);
        dest.writeString(name);

    }

    public static final Parcelable.Creator CREATOR = new SessionParcelCreator();

    Session(Parcel in)
    {
        sessionId = in.readInt();
        workoutId = in.readInt();
        exerciseId = in.readInt();
        elapsedTime = in.readInt();
        date = in.readString();
        name = in.readString();
    }
}

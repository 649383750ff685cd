/*
 * Carries one exercise's ids, weight range and step, rep and set targets, estimated and elapsed
 * time, and name. It packs them into a Parcel so the exercise can be passed between screens. Only
 * the fields that the Parcel constructor reads back survive the trip.
 */
package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Exercise implements Parcelable {
    /**
     * Sets the id, estimated time and name, and selectedSet starts at 0. The other ints are 0 by
     * default and the remaining object fields are null.
     */
    public Exercise(int exerciseId, int estimatedTime, String name) {
        this.exerciseId = exerciseId;
        this.estimatedTime = estimatedTime;
        selectedSet = 0;
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the bare name, which is null if the exercise was built with a null name.
     */
    public String toString() {
        return name;
    }

    /**
     * The write order is thirteen ints, then one long, then the name, and it must match the read
     * order in Exercise(Parcel) exactly. Adding or moving a field in only one of the two places
     * shifts every value after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(exerciseId);
        dest.writeInt(workoutEntryId);
        dest.writeInt(sessionId);
        dest.writeInt(reps);
        dest.writeInt(selectedSet);
        dest.writeInt(circuit);
        dest.writeInt(maxWeight);
        dest.writeInt(minWeight);
        dest.writeInt(weightStep);
        dest.writeInt(recommendedReps);
        dest.writeInt(defaultWeight);
        dest.writeInt(recommendedSets);
        dest.writeInt(estimatedTime);
        dest.writeLong(elapsedTime);
        dest.writeString(name);
    }

    /**
     * Android looks up this public static field by name to rebuild Exercise objects from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ExerciseCreator();

    int exerciseId;
    int workoutEntryId;
    int sessionId;
    int reps;
    int selectedSet;
    int circuit;
    int maxWeight;
    int minWeight;
    int weightStep;
    int recommendedReps;
    
    int defaultWeight;
    int recommendedSets;

    /**
     * steps, recommendedRepsText, tipId and category are not written to the parcel. They arrive as null or
     * 0 on the receiving screen.
     */
    ArrayList steps;

    int estimatedTime;
    String recommendedRepsText;
    String tipId;
    String name;
    long elapsedTime;
    int category;

    Exercise(Parcel in) {
        this.exerciseId = in.readInt();
        this.workoutEntryId = in.readInt();
        this.sessionId = in.readInt();
        this.reps = in.readInt();
        this.selectedSet = in.readInt();
        this.circuit = in.readInt();
        this.maxWeight = in.readInt();
        this.minWeight = in.readInt();
        this.weightStep = in.readInt();
        this.recommendedReps = in.readInt();
        this.defaultWeight = in.readInt();
        this.recommendedSets = in.readInt();
        this.estimatedTime = in.readInt();
        this.elapsedTime = in.readLong();
        this.name = in.readString();
    }

}

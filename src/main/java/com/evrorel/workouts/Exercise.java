package com.evrorel.workouts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An exercise that travels between screens as a Parcelable intent extra.
 */
public class Exercise implements Parcelable {
    public Exercise(int exerciseId, int estimatedTime, String name) {
        this.exerciseId = exerciseId;
        this.estimatedTime = estimatedTime;
        // New exercises start with set 0 selected.
        selectedSet = 0;
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return name;
    }

    /**
     * The write order must match the Parcel constructor field for field. A mismatch shifts every
     * later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(exerciseId);
        dest.writeInt(workoutId);
        dest.writeInt(sessionCount);
        dest.writeInt(reps);
        dest.writeInt(selectedSet);
        dest.writeInt(restSeconds);
        dest.writeInt(maxWeight);
        dest.writeInt(minWeight);
        dest.writeInt(weightStep);
        dest.writeInt(targetReps);
        dest.writeInt(lastWeight);
        dest.writeInt(lastReps);
        dest.writeInt(estimatedTime);
        dest.writeLong(startTime);
        dest.writeString(name);
    }

    public static final Parcelable.Creator CREATOR = new ExerciseCreator();

    int exerciseId;
    int workoutId;
    int sessionCount;
    int reps;
    int selectedSet;
    int restSeconds;
    int maxWeight;
    int minWeight;
    int weightStep;
    int targetReps;
    
    int lastWeight;
    int lastReps;

    /**
     * sets, recommendedRepsText, group and category are not written to the parcel. They arrive as null or
     * 0 on the receiving screen.
     */
    ArrayList sets;

    int estimatedTime;
    String recommendedRepsText;
    String group;
    String name;
    long startTime;
    int category;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    Exercise(Parcel in) {
        this.exerciseId = in.readInt();
        this.workoutId = in.readInt();
        this.sessionCount = in.readInt();
        this.reps = in.readInt();
        this.selectedSet = in.readInt();
        this.restSeconds = in.readInt();
        this.maxWeight = in.readInt();
        this.minWeight = in.readInt();
        this.weightStep = in.readInt();
        this.targetReps = in.readInt();
        this.lastWeight = in.readInt();
        this.lastReps = in.readInt();
        this.estimatedTime = in.readInt();
        this.startTime = in.readLong();
        this.name = in.readString();
    }

}

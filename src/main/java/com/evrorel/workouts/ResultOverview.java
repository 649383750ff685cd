package com.evrorel.workouts;

import android.content.pm.ActivityInfo;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;

/**
 * Summary shown after an exercise or a workout. It has a title, a table of result lines and a home
 * button.
 */
public class ResultOverview extends MasterActivity implements GestureOverlayView.OnGesturePerformedListener
{

    ResultOverview self = this;

    Exercise exercise;
    Workout workout;

    TableRowBuilder logTable;
    GestureDetector gestureDetector;
    View.OnTouchListener touchListener;

    /*
     * Initialize the app
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // call the super
        super.onCreate(savedInstanceState);

        // set the content view and lock it to portrait mode
        setContentView(R.layout.resultsoverview);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // get the package
        Parcelable pkg = this.getIntent().getParcelableExtra("Package");

        // "Package" holds either an Exercise or a Workout. Anything that is not an Exercise is
        // cast to Workout.
        if (pkg instanceof Exercise)
        {
            exercise = (Exercise) pkg;

            // set the title
            TextView t = (TextView) findViewById(R.id.TextView01);
            t.setText(exercise.name);
        } else
        {
            workout = (Workout) pkg;

            // set the title
            TextView t = (TextView) findViewById(R.id.TextView01);
            t.setText(workout.name);
        }

        // home button
        OnPressButton finish = (OnPressButton) this.findViewById(R.id.Button01);
        finish.setPressedResId(R.drawable.homerndbtnpress);
        finish.setDefaultResId(R.drawable.homerndbtn);
        finish.setFocusResId(R.drawable.homebtnfocus);
        finish.markSelected();
        finish.setOnClickListener(new ResultOverviewFinishClick(this));

        // set up the gestures
        gestureDetector = new GestureDetector(new ResultOverviewFlingListener(this));

        // set up the touch listener
        touchListener = new ResultOverviewTouchListener(this);

        // forward gestures from the overlay view
        GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestures);
        gestures.setGestureVisible(false);
        gestures.addOnGestureListener(new ResultOverviewGestureListener(this));

        // get the table that results will be displayed on
        TableLayout log = (TableLayout) this.findViewById(R.id.TableLayout01);

        // open a database connection to get a log of the exercises
        WorkoutDatabase database = new WorkoutDatabase(this, "MH.sqlite");

        ArrayList logLines;
        long time;

        // workout is only set in the non-Exercise branch above, so this picks the same source.
        if (workout != null)
        {
            // The value is the session's elapsed milliseconds, shown as whole minutes and
            // seconds.
            time = workout.elapsedTime;
            logLines = database.getWorkoutSessionLines(workout);
        } else
        {
            time = exercise.elapsedTime;
            logLines = database.getExerciseHistoryLines(exercise);
        }

        // build the table
        logTable = new TableRowBuilder(this, log);

        // Inserted at index 0 so the header is the first table row. Seconds under 10 get a leading
        // zero, so 2 minutes 5 seconds reads 2:05.
        long seconds = time / 1000 % 60;
        logLines.add(0, "\tPerformed: Today" + "\t\t Total Time: " + time / 60000 + ":"
                + (seconds < 10 ? "0" + seconds : seconds));

        logTable.populate(logLines);
    }

    /*
     * Stop the activity
     */
    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Left empty. Gestures are handled through the listeners added in onCreate.
     */
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
    {
    }

}

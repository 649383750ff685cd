package com.evrorel.workouts;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;

/**
 * Logs sets for one exercise using rep and weight spinners. Previously logged sets are shown in a
 * table.
 */
public class LogSet extends MasterActivity {

    LogSet self = this;
    TableRowBuilder logTable;
    Exercise exercise;
    Workout workout;

    /* handles context item selections */
    public boolean onContextItemSelected(MenuItem item) {
        // The context item id doubles as the set to delete.
        Log.v("Delete", "Deleting " + item.getItemId());

        // delete this set from the database
        WorkoutDatabase database = new WorkoutDatabase(this, "MHUser.sqlite");
        database.deleteSetAt(item.getItemId(), exercise);

        // reload the logs
        ArrayList logLines = database.getSetLines(exercise);
        database.close();

        logTable.populate(logLines);

        return true;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spinner_1);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // "Package" is expected to hold the exercise. "Workout" may be absent, leaving workout
        // null.
        exercise = (Exercise) this.getIntent().getParcelableExtra("Package");
        workout = (Workout) this.getIntent().getParcelableExtra("Workout");

        // load the exercise defaults
        WorkoutDatabase database = new WorkoutDatabase(self, "MHUser.sqlite");
        // Replaces the exercise with its stored defaults. This must happen before minWeight,
        // maxWeight, weightStep and defaultWeight are read below.
        exercise = database.loadExerciseDefaults(exercise);
        database.close();

        // get the preferences to get the unit type
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored weights are in pounds. When "pref" is true they are shown in kilograms by
        // dividing by 2.2.
        boolean metric = prefs.getBoolean("pref", false);

        // set the repetitions
        Spinner reps = (Spinner) findViewById(R.id.spinner1);

        ArrayAdapter repAdapter = new ArrayAdapter(this, R.layout.spinnertext);
        
        repAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // integer for target item
        int itemId = 0;
        
        // get a list of hard repetitions
        for (int i = 0; i < 100; i++)
        {
            repAdapter.add(String.valueOf(i + 1));
            // Offers 1 to 100 reps and preselects 15, which sits at position 14.
            if (15 == i + 1) itemId = i;
        }

        // set the repetitions
        reps.setAdapter(repAdapter);

        reps.setSelection(itemId);

        // set the weight
        Spinner weight = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter weightAdapter = new ArrayAdapter(this, R.layout.spinnertext);
        weightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Lists minWeight to maxWeight in weightStep increments. For example, 10 to 30 by 5 gives
        // 10,15,20,25,30, shown in metric as 5,7,9,11,14.
        int current = exercise.minWeight;
        
        itemId = -1;
        
        boolean matched  = false;
        
        while(exercise.maxWeight > 0 && current <= exercise.maxWeight)
        {
            if (!metric)
            {
                weightAdapter.add(String.valueOf(current));
                
                if (!matched)
                {
                    // itemId counts up to and including the first entry equal to defaultWeight, so
                    // defaultWeight 20 gives position 2. With no match it ends on the heaviest entry.
                    itemId++;
                    if (current == exercise.defaultWeight) matched = true;
                }
                
            }
            else
            {
                weightAdapter.add(String.valueOf((int)Math.round(current / 2.2)));
                
                if (!matched)
                {
                    itemId++;
                    // In metric the match compares rounded kilograms, so the first pound value
                    // rounding to the same kilograms is chosen.
                    if ((int)Math.round(current / 2.2) == (int)Math.round(exercise.defaultWeight / 2.2)) matched = true;
                }
            }
            
            current = current + exercise.weightStep;
        }
        
        
        // A maxWeight of 0 or less produces no entries, so a single "0" is offered.
        if (weightAdapter.getCount() == 0) weightAdapter.add("0");

        weight.setAdapter(weightAdapter);

        weight.setSelection(itemId);

        // add buttons
        OnPressButton add = (OnPressButton) this.findViewById(R.id.Button01);
        add.markSelected();
        add.setDefaultResId(R.drawable.addstatbtn);
        add.setFocusResId(R.drawable.addstatbtnfocus);
        add.setPressedResId(R.drawable.addstatbtnpress);
        add.setOnClickListener(new InsertSetClickListener(this, reps, weight, metric));

        OnPressButton done = (OnPressButton) this.findViewById(R.id.Button02);
        done.markSelected();
        done.setDefaultResId(R.drawable.donebtn);
        done.setFocusResId(R.drawable.donebtnfocus);
        done.setPressedResId(R.drawable.donebtnpress);
        done.setOnClickListener(new FinishClickListener(this));

        // set the name
        TextView name = (TextView) this.findViewById(R.id.TextView01);
        name.setText(exercise.name);

        // get the log entries
        TableLayout log = (TableLayout) this.findViewById(R.id.TableLayout01);

        WorkoutDatabase history = new WorkoutDatabase(this, "MHUser.sqlite");

        // sessionId must be set before getSetLines, which is given this exercise.
        if (workout != null) exercise.sessionId = workout.sessionId;

        // get a list of the previously completed set
        ArrayList setLines = history.getSetLines(exercise);
        history.close();

        logTable = new TableRowBuilder(this, log);

        logTable.populate(setLines);

    }

}

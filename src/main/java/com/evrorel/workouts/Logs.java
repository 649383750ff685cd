/*
 * Shows four statistics read once from the MH.sqlite database, three image buttons whose listeners
 * receive this activity, and a checkbox bound to the "pref" preference, which LogSet reads as
 * metric units. The options menu swaps to one of three other screens and finishes this one. A
 * screen launched from here can also close it by returning result 666.
 */
package com.evrorel.workouts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.Map;

public class Logs extends MasterActivity {

    Context context = this;

    /*
     * Responds to the result of launching an activity
     */
    protected void onActivityResult(int request, int result, Intent data) {

        super.onActivityResult(request, result, data);

        // Only result 666 finishes this screen. The request code is not checked, so any launched
        // activity that returns 666 closes it.
        if (result == 666)
            this.finish();

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set up the content view
        setContentView(R.layout.logs);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // set the fields on this view
        WorkoutDatabase database = new WorkoutDatabase(this, "MH.sqlite");

        // get the statistics
        Map stats = database.getStatistics();
        // The statistics map is fully returned before the close, so the database is shut before
        // any view is filled.
        database.close();

        TextView l1 = (TextView) this.findViewById(R.id.TextView06);
        // Each value is cast to CharSequence, so every stat must be stored as a string or another
        // CharSequence. Any other type throws ClassCastException here.
        l1.setText((CharSequence) stats.get("sessionsthismonth"));

        TextView l2 = (TextView) this.findViewById(R.id.TextView08);
        l2.setText((CharSequence) stats.get("totalSessions"));

        TextView l3 = (TextView) this.findViewById(R.id.TextView10);
        l3.setText((CharSequence) stats.get("totalExercises"));

        TextView l4 = (TextView) this.findViewById(R.id.TextView12);
        l4.setText((CharSequence) stats.get("totalWorkoutTime"));

        // activate the buttons
        OnPressButton emailLogsBtn = (OnPressButton) this.findViewById(R.id.Button01);
        emailLogsBtn.setPressedResId(R.drawable.emaillogbtnpress);
        emailLogsBtn.setDefaultResId(R.drawable.emaillogbtn);
        emailLogsBtn.setFocusResId(R.drawable.emaillogbtnfocus);
        emailLogsBtn.markSelected();
        emailLogsBtn.setOnClickListener(new OpenEmailLogsClick(this));

        OnPressButton showSessionBtn = (OnPressButton) this.findViewById(R.id.Button02);
        showSessionBtn.setPressedResId(R.drawable.showsessionsbtnpress);
        showSessionBtn.setDefaultResId(R.drawable.showsessionsbtn);
        showSessionBtn.setFocusResId(R.drawable.showsessionsbtnfocus);
        showSessionBtn.markSelected();
        showSessionBtn.setOnClickListener(new OpenSessionsClick(this));

        OnPressButton clearLogsBtn = (OnPressButton) this.findViewById(R.id.Button03);
        clearLogsBtn.setPressedResId(R.drawable.clearlogsbtnpress);
        clearLogsBtn.setDefaultResId(R.drawable.clearlogsbtn);
        clearLogsBtn.setFocusResId(R.drawable.clearlogsbtnfocus);
        clearLogsBtn.markSelected();
        clearLogsBtn.setOnClickListener(new ClearLogsClick(this));

        CheckBox pref = (CheckBox) this.findViewById(R.id.CheckBox01);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The box starts unchecked when "pref" was never saved, which matches the false default
        // that LogSet uses.
        pref.setChecked(prefs.getBoolean("pref", false));

        pref.setOnCheckedChangeListener(new LogCheckChangeListener(this));

    }

    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        // These ids are the ones onOptionsItemSelected switches on, so changing one needs the
        // matching case changed too.
        menu.add(Menu.NONE, 1, Menu.NONE, "Exercises");
        menu.add(Menu.NONE, 2, Menu.NONE, "Workouts");
        menu.add(Menu.NONE, 4, Menu.NONE, "About");

        return true;
    }

    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids 1, 2 and 4 open ExercisesBrowse, WorkoutsBrowse and About, each followed by
        // finish so this screen is not left behind.
        switch (item.getItemId()) {
        case 1:
            this.startActivity(new Intent(this, ExercisesBrowse.class));
            this.finish();
            break;
        case 2:
            this.startActivity(new Intent(this, WorkoutsBrowse.class));
            this.finish();
            break;
        case 3:
            this.startActivity(new Intent(this, Logs.class));
            this.finish();
            break;
        case 4:
            this.startActivity(new Intent(this, About.class));
            this.finish();
            break;
        }
        return false;
    }
}

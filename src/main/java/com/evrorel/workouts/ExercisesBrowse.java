/*
 * Lists exercises from the MH.sqlite database in an expandable list grouped under headings, beside
 * two image tabs and a detail panel that starts hidden. A long press on an exercise shows the
 * panel and records which exercise was chosen. The back key hides the panel before it can leave
 * the screen. The database is opened in onCreate, closed in onPause and reopened in onResume, so
 * it is open only from creation or resume until the next pause.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.ArrayList;
import java.util.Map;

public class ExercisesBrowse extends MasterActivity implements View.OnLongClickListener {

    Thread loadThread;

    final Handler handler = new Handler();

    // database
    WorkoutDatabase database = new WorkoutDatabase(this, "MH.sqlite");

    /**
     * Each element is a Map whose first key is the group title and whose value under that key is
     * an ArrayList of Exercise. Only the first key of each map is read, and loadExercises replaces
     * the whole list.
     */
    ArrayList groups;

    /**
     * Set by onLongClick to the exercise whose row was long-pressed, and null until then.
     */
    Exercise selectedExercise;

    int selectedGroup;

    ExercisesBrowse self;

    boolean detailsHidden;

    ImageButton bodyPartButton;
    Drawable bodyPartDrawable;
    int bodyPartFocusId;

    ImageButton alphabetButton;
    Drawable alphabetDrawable;
    int alphabetFocusId;

    public ExercisesBrowse() {
        self = this;
        detailsHidden = false;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the content
        setContentView(R.layout.browseexercise);

        // lock to portrait mode
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // hide the exercise detail panel
        findViewById(R.id.RelativeLayout02).setVisibility(View.INVISIBLE);

        // body part button
        bodyPartButton = (ImageButton) this.findViewById(R.id.ImageButton01);
        // The body-part tab starts with its dead image, and bodyPartFocusId is set to the matching
        // dead focus drawable.
        bodyPartButton.setImageResource(R.drawable.bodypartbtndead);
        bodyPartFocusId = R.drawable.bodypartbtndeadfocus;

        bodyPartButton.setOnClickListener(new BodyPartTabClick(this));
        bodyPartButton.setOnFocusChangeListener(new BodyPartTabFocusListener(this));

        // alphabet button
        alphabetButton = (ImageButton) this.findViewById(R.id.ImageButton02);
        alphabetFocusId = R.drawable.azbtnfocus;

        alphabetButton.setOnClickListener(new AzTabClick(this));
        alphabetButton.setOnFocusChangeListener(new AzTabFocusListener(this));

        // initial group selection
        selectedGroup = 0;

        // open the datbase
        database.openCurrentDatabase();

        // The database must already be open here, which the call just above ensures.
        loadExercises(0);

    }

    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 2, Menu.NONE, "Workouts");
        menu.add(Menu.NONE, 3, Menu.NONE, "Logs");
        menu.add(Menu.NONE, 4, Menu.NONE, "About");

        return true;
    }

    /* Called when the activity is destroyed */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With the detail panel showing, back only closes it, sets detailsHidden and cancels
        // database downloads. Returning true consumes the key so the activity is not finished. Any
        // other key, or back with the panel hidden, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById(R.id.RelativeLayout02).getVisibility() == View.VISIBLE)
        {
            findViewById(R.id.RelativeLayout02).setVisibility(View.INVISIBLE);
            detailsHidden = true;
            database.cancelDownloads();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*
     * Called when an exercise is long pressed to display details
     */
    public boolean onLongClick(View v) {
        // v must be an OnPressButton whose states hold the group index and then the child index,
        // the same indices loadExercises used. For states {1, 3}, the fourth exercise of the
        // second group is selected.
        int[] ids = ((OnPressButton) v).getStates();
        int groupId = ids[0];
        int childId = ids[1];

        findViewById(R.id.RelativeLayout02).setVisibility(View.VISIBLE);

        Map group = (Map) groups.get(groupId);
        ArrayList items = (ArrayList) group.get(group.keySet().toArray()[0]);
        selectedExercise = (Exercise) items.get(childId);

        return true;
    }

    /* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids 2, 3 and 4 open WorkoutsBrowse, Logs and About, and each one finishes this
        // screen.
        switch (item.getItemId()) {
        case 1:
            this.startActivity(new Intent(this, Workouts.class));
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

    /* Called when the activity is paused */
    @Override
    public void onPause() {
        database.close();
        super.onPause();
    }

    /* called when the activity is started or resumes */
    @Override
    public void onResume() {
        // onCreate already opened the database, so the first resume skips this step. After onPause
        // has closed it, it is reopened here.
        if (!database.isOpen()) {
            database.openCurrentDatabase();
        }
        super.onResume();
    }

    final Runnable showLoadErrorTask = new ShowLoadErrorRunnable(this);

    final Runnable openDetailTask = new OpenExerciseDetailRunnable(this);

    /**
     * Loads the exercises into an expandable list view from the database
     */
    final void loadExercises(int type) {
        ExpandableListView list = (ExpandableListView) findViewById(R.id.ExpandableListView01);

        // A new adapter is built on every call, so the list is replaced rather than added to.
        ExpandableWorkoutAdapter adapter = new ExpandableWorkoutAdapter();
        adapter.setContext(this);

        groups = database.getExercisesByType(type);
        Map group;
        Object[] keys;
        ArrayList children;

        for (int i = 0; i < groups.size(); i++) {
            group = (Map) groups.get(i);
            keys = group.keySet().toArray();

            children = (ArrayList) group.get(keys[0]);

            // The group's index i is what addChild uses to attach each exercise to its heading, so
            // headings and children keep the order the database returned.
            adapter.addGroup(keys[0].toString());

            for (int x = 0; x < children.size(); x++) {
                adapter.addChild(children.get(x), i);
            }

        }

        list.setItemsCanFocus(true);
        // A transparent cache hint stops the list from drawing a solid colour behind its rows
        // while scrolling over a background.
        list.setCacheColorHint(Color.TRANSPARENT);

        list.setOnChildClickListener(new ExerciseChildClickListener(this));

        list.setAdapter(adapter);
    }

}

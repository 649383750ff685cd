/*
 * Builds a portrait-only screen with an email field and three image buttons. Each button gets its
 * default, pressed and focus drawables and a click listener that receives this activity. The
 * options menu switches to one of three other screens and closes this one, so leaving through the
 * menu does not stack screens.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

/**
 * Shows an email sign-up field with support-mail, submit and privacy buttons. The options menu leaves
 * for the other main screens.
 */
public class About extends MasterActivity {

	/**
	 * Holds the EditText01 field once onCreate has found it, and is null before that.
	 */
	EditText emailEdit;
	About activity = this;

    /**
     * Created while the activity is constructed, on the main thread, so the Handler binds to that
     * thread's looper and anything posted to it runs there.
     */
    final Handler handler = new Handler();

    /**
     * Built once at construction with this activity, so the same instance can be posted again and
     * again without allocating a new one.
     */
    final Runnable thanksTask = new SubscribeThanksRunnable(this);

    final Runnable noConnectionTask = new NoConnectionRunnable(this);

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        emailEdit = (EditText) this.findViewById(R.id.EditText01);
        OnPressButton supportMailBtn = (OnPressButton) this.findViewById(R.id.Button02);
        supportMailBtn.setPressedResId(R.drawable.emailtechbtnpress);
        supportMailBtn.markSelected();
        supportMailBtn.setDefaultResId(R.drawable.emailtechbtn);
        supportMailBtn.setFocusResId(R.drawable.emailtechbtnfocus);
        supportMailBtn.setOnClickListener(new EmailClickListener(this));

        OnPressButton privacyBtn = (OnPressButton) this.findViewById(R.id.Button01);
        privacyBtn.setPressedResId(R.drawable.privacybtnpress);
        privacyBtn.markSelected();
        privacyBtn.setDefaultResId(R.drawable.privacybtn);
        privacyBtn.setFocusResId(R.drawable.privacybtnfocus);
        privacyBtn.setOnClickListener(new PrivacyClickListener(this));


        OnPressButton emailSubmitBtn = (OnPressButton) this.findViewById(R.id.Button03);
        emailSubmitBtn.markSelected();
        emailSubmitBtn.setPressedResId(R.drawable.signupbtnpress);
        emailSubmitBtn.setDefaultResId(R.drawable.signupbtn);
        emailSubmitBtn.setFocusResId(R.drawable.signupbtnfocus);
        emailSubmitBtn.setOnClickListener(new EmailSubmitClickListener(this));



    }

    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 2, Menu.NONE, "Exercises");
        menu.add(Menu.NONE, 3, Menu.NONE, "Workouts");
        menu.add(Menu.NONE, 4, Menu.NONE, "Logs");
        
        
        
        return true;
    }

    /* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids match the three items added in onCreateOptionsMenu: 2 opens ExercisesBrowse, 3
        // opens WorkoutsBrowse and 4 opens Logs. Each case finishes this screen after starting the
        // next one, and any other id does nothing.
        switch (item.getItemId()) {
        case 2:
        	this.startActivity(new Intent(this, ExercisesBrowse.class));
        	this.finish();
        	break;
        case 3:
        	this.startActivity(new Intent(this, WorkoutsBrowse.class));
        	this.finish();
            break;
        case 4:
        	this.startActivity(new Intent(this, Logs.class));
        	this.finish();
            break;
        }
        // False is returned for every id, whether or not a case handled it.
        return false;
    }

}

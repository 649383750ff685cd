/*
 * Home screen activity with three press buttons: one opens the exercise browser, one the workout
 * browser, and the third is handled by MarketOrLogsClickListener. A four-item options menu opens
 * other screens.
 */
package com.evrorel.workouts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

public class WorkoutsM extends MasterActivity
{	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        OnPressButton exercisesButton = (OnPressButton) findViewById(R.id.PressButton01);
        OnPressButton workoutsButton = (OnPressButton) findViewById(R.id.PressButton02);
        OnPressButton fullVersionButton = (OnPressButton) findViewById(R.id.Button01);
        // All three buttons share the homepress image when pressed; only that state is set here.
        exercisesButton.setPressedResId(R.drawable.homepress);
        workoutsButton.setPressedResId(R.drawable.homepress);
        fullVersionButton.setPressedResId(R.drawable.homepress);
        
        exercisesButton.setOnClickListener(new OpenExercisesBrowseClickListener(this));

        workoutsButton.setOnClickListener(new OpenWorkoutsBrowseClickListener(this));

        fullVersionButton.setOnClickListener(new MarketOrLogsClickListener(this));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Item ids 1 to 4 are the cases handled in onOptionsItemSelected.
        menu.add(0, 1, 0, "Exercises");
        menu.add(0, 2, 0, "Workouts");
        menu.add(0, 3, 0, "Logs");
        menu.add(0, 4, 0, "About");
        return true;
    }
    
    /*  When an option menu item is selected.
     * 
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Unlike WorkoutsBrowse, this activity calls no finish, so it stays on the back stack
        // under the started screen. False is returned for every item.
        switch (item.getItemId())
        {
        	case 1:
        		startActivity(new Intent(this, ExercisesBrowse.class));
        	break;
        	
        	case 2:
        		startActivity(new Intent(this, WorkoutsBrowse.class));
        	break;
        	
        	case 3:
        		startActivity(new Intent(this, Logs.class));
        	break;
        	
        	case 4:
        		startActivity(new Intent(this, About.class));
        	break;

        	default:
        	break;
        }

        return false;
    } 
    
    
}

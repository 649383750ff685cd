package com.evrorel.workouts;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.gesture.GestureOverlayView;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.mycompany.android.ui.OnPressButton;
import com.talvavio.MHLiteWorkouts.R;

import java.util.Date;

/**
 * Screen for emailing the workout logs. It has the email field, five time-range filter buttons and
 * a send button.
 */
public class EmailLogs extends MasterActivity
{

    EmailLogs self = this;

    ProgressBar progressBar;

    EditText emailField;

    Drawable timeTodayDrawable;
    Drawable timeAllDrawable;
    Drawable time7Drawable;
    Drawable time14Drawable;
    Drawable time30Drawable;

    Button timeAllButton;
    int timeAllFocusId;

    Button timeTodayButton;
    int timeTodayFocusId;

    Button time30Button;
    int time30FocusId;

    Button time14Button;
    int time14FocusId;

    Button time7Button;
    int time7FocusId;

    Date date;
    long timeSpan;

    GestureDetector gestureDetector;

    View.OnTouchListener touchListener;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.emaillogs);

        // lock the app to portrait mode
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // get the email field
        emailField = (EditText) this.findViewById(R.id.EditText01);

        // load the current email address if previously entered
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(self);
        // If no address has been stored under "email" yet, the field starts blank.
        String savedEmail = prefs.getString("email", "");

        emailField.setText(savedEmail);

        // set the progress bar
        progressBar = (ProgressBar) this.findViewById(R.id.ProgressBar01);
        // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
        progressBar.setVisibility(View.INVISIBLE);

        // set gesture detector
        gestureDetector = new GestureDetector(new SwipeCloseListener(this));

        // set up the touch listener
        touchListener = new NoOpTouchListener(this);

        // forward gestures from the overlay view
        GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestures);
        // Strokes are not drawn; the overlay only captures motion so it can be forwarded.
        gestures.setGestureVisible(false);
        gestures.addOnGestureListener(new GestureForwarder(this));


        // set up the time filter for all
        timeAllButton = (Button) findViewById(R.id.Button01);
        // Each filter button keeps its focus drawable id so its focus listener can swap it in.
        timeAllFocusId = R.drawable.timeallbtnfocus;

        timeAllButton.setOnClickListener(new AllTimeClickListener(this));
        timeAllButton.setOnFocusChangeListener(new AllTimeFocusListener(this));

        // set up the time filter for 30days
        time30Button = (Button) this.findViewById(R.id.Button02);
        time30FocusId = R.drawable.time30btnfocus;

        time30Button.setOnClickListener(new ThirtyDaysClickListener(this));
        time30Button.setOnFocusChangeListener(new ThirtyDaysFocusListener(this));

        // set up the time filter for 14 days
        time14Button = (Button) this.findViewById(R.id.Button03);
        time14FocusId = R.drawable.time14btnfocus;

        time14Button.setOnClickListener(new FourteenDaysClickListener(this));
        time14Button.setOnFocusChangeListener(new FourteenDaysFocusListener(this));

        // set up the time filter for 7 days
        time7Button = (Button) this.findViewById(R.id.Button04);
        time7FocusId = R.drawable.time7btnfocus;

        time7Button.setOnClickListener(new WeekFilterClickListener(this));
        time7Button.setOnFocusChangeListener(new Time7ButtonFocusListener(this));

        // set up the time filter for today
        timeTodayButton = (Button) this.findViewById(R.id.Button05);
        timeTodayFocusId = R.drawable.timetodaybtnfocus;

        timeTodayButton.setOnClickListener(new DayFilterClickListener(this));
        timeTodayButton.setOnFocusChangeListener(new TodayButtonFocusListener(this));

        // select the all-time filter by default
        timeAllButton.performClick();

        OnPressButton sendButton = (OnPressButton) this.findViewById(R.id.Button06);
        sendButton.markSelected();
        sendButton.setFocusResId(R.drawable.sendbtnfocus);
        sendButton.setPressedResId(R.drawable.sendbtnpress);
        sendButton.setDefaultResId(R.drawable.sendbtn);
        sendButton.setOnClickListener(new SendLogsClickListener(this));

    }

    /**
     * Created on the main thread during construction, so posted tasks run on the UI thread.
     */
    final Handler handler = new Handler();

    final Runnable hideProgressTask = new HideViewRunnable(this);

    final Runnable sendFailedTask = new SendFailedRunnable(this);

}

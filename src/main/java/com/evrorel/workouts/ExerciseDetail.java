/*
 * Runs a guided session for one exercise or a whole workout, with one scrolling page per exercise
 * held in a ViewFlipper. onCreate reads the "Package" extra, loads the full record from
 * WorkoutDatabase and starts a session there. In workout mode it first shows a start popup with
 * the branding image while LoadExerciseThread runs. createViews builds pages on demand, at most
 * one past the page requested. nextExercise and previousExercise move currentIndex, keep the
 * progress grid highlight and the on-screen texts in step, and fold elapsedMillis into the
 * exercise being left. workoutTimer schedules UpdateTimerTask once a second, and the pause and tip
 * popups, onStop and onRestart stop and replace it; finish and onDestroy hand the session back to
 * the database.
 */
package com.evrorel.workouts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.mycompany.android.ui.OnPressButton;
import com.mycompany.android.ui.SequenceLayout;
import com.talvavio.MHLiteWorkouts.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * Gesture callbacks arrive through onGesturePerformed; swipes and button presses both end up in
 * nextExercise and previousExercise.
 */
public class ExerciseDetail extends MasterActivity implements GestureOverlayView.OnGesturePerformedListener {
	/**
	 * Pages are added in increasing exercise order, so child index n of the flipper is the page
	 * for exercise n. previousExercise depends on this when it jumps with setDisplayedChild.
	 */
	ViewFlipper viewFlipper;
	LinearLayout topLayout, pauseLayout, bottomLayout, startLayout, controlBar, tipLayout, historyLayout;
	LinearLayout restLayout, helpLayout;
	TextView nameText, timerText, counterText, setsText, repsText, restTimerText;
	ImageView circuitIcon, circuitOverlay;
	GridBuilder progress;
	Dialog popupDialog, helpDialog;
	ImageView arrowIcon;
	/**
	 * Kept as a field so code inside nested listeners and dialog builders can use the activity as
	 * a Context.
	 */
	ExerciseDetail activity = this;
	/**
	 * Written into elapsedTime of the exercise or the workout when the last page is passed and in
	 * finish.
	 */
	long totalMillis = 0;
	/**
	 * Milliseconds spent on the current exercise. It is added to that exercise's elapsedTime and reset to
	 * zero whenever the page changes.
	 */
	long elapsedMillis = 0;
	long restMillis=0;
	int screenWidth;
	Workout workout;
	Exercise exercise;
	/**
	 * Index into exercises of the page now shown. It runs from 0 to exerciseCount - 1.
	 */
	int currentIndex = 0;
	/**
	 * Highest exercise index whose page is already in the flipper, with -1 meaning none.
	 * createViews builds a page only for an index above it, so no page is added twice.
	 */
	int lastBuiltIndex = -1;
	int exerciseCount;
	/**
	 * A cancelled java.util.Timer rejects new tasks. For that reason every place that cancels one
	 * of these two timers assigns a new Timer before scheduling on it again.
	 */
	Timer workoutTimer = new Timer();
	Timer restTimer = new Timer();
	int statsButtonId;
	int statsButtonFocusId;
	/**
	 * When true, previousExercise jumps back to the first exercise of the circuit instead of
	 * stepping back by one, and then clears the flag.
	 */
	boolean inCircuitSet = false;
	final Handler uiHandler = new Handler();
	/**
	 * Raw list of Exercise objects in page order, so every read needs a cast.
	 */
	ArrayList exercises = new ArrayList();
	WorkoutDatabase database = new WorkoutDatabase(this,"MH.sqlite");
	/**
	 * onPrepareOptionsMenu adds its items only once this is true. onCreate sets it right away in
	 * single-exercise mode.
	 */
	boolean menuReady=false;
	GestureLibrary gestureLibrary;

	/**
	 * Each task is built once for this activity and keeps a reference to it.
	 */
	final Runnable refreshTask = new ExerciseTimerRunnable(this);
	final Runnable restClockTask = new ElapsedTimeRunnable(this);
	final Runnable showCircuitIconsTask = new ShowCircuitIconsRunnable(this);
	final Runnable setupTask = new DetailSetupRunnable(this);
	final Runnable loadedTask = new DetailLoadedRunnable(this);
	final Runnable loadFailedTask = new LoadFailedRunnable(this);
	GestureDetector gestureDetector;
	View.OnTouchListener touchListener;

	/**
	 * Before Eclair the platform does not call onBackPressed, so the first press of the back key
	 * is sent there by hand. A repeat count of 0 ignores auto-repeats from a held key. From Eclair
	 * on, the default handling calls onBackPressed itself.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR &&
	            keyCode == KeyEvent.KEYCODE_BACK  
	            && event.getRepeatCount() == 0) 
	    {
	        onBackPressed();
	        return true;
	    }
	    else 
	    {  
	        return super.onKeyDown( keyCode, event ); 
	    }
	}

	/**
	 * Starts one parent width to the left (-1.0) and slides to its place in 500 ms, speeding up.
	 * Used with slideOutToRight whenever the flipper moves backward.
	 */
	private static Animation slideInFromLeft() 
	{
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT,  0.0f ); 
		inFromLeft.setDuration(500); 
		inFromLeft.setInterpolator(new AccelerateInterpolator()); 
		return inFromLeft; 
	} 

	/**
	 * Moves the leaving page from its place to one parent width to the right, with the same 500 ms
	 * accelerating timing as slideInFromLeft.
	 */
	private static Animation slideOutToRight() 
	{
		Animation outtoRight = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  1.0f, Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, 0.0f );
		outtoRight.setDuration(500); 
		outtoRight.setInterpolator(new AccelerateInterpolator()); 
		return outtoRight; 
	} 

	/**
	 * Advances one exercise, or opens the results screen when the current page is the last. The
	 * history panel is closed first because it shows stats for the exercise being left.
	 */
	final void nextExercise()
	{
		if(historyLayout != null)
		{
			toggleHistory();
		}
		// Per-exercise time is kept only in workout mode. A single exercise is covered by
		// totalMillis alone.
		if(workout != null)
		{
			// Add the elapsed time to the exercise time
			((Exercise)exercises.get(currentIndex)).elapsedTime += elapsedMillis;
		}
		elapsedMillis = 0;
		// Example: with 5 exercises, indexes 0 to 3 move forward, while index 4 opens
		// ResultOverview.
		if(currentIndex < (exerciseCount-1))
		{
			currentIndex++;
			// Button05 is the previous button, hidden while on the first exercise.
			findViewById(R.id.Button05).setVisibility(LinearLayout.VISIBLE);
			if(currentIndex < exerciseCount)
			{
				// Builds this page if it is still missing and also the next one, so the flipper
				// already holds a page for the following step.
				createViews(currentIndex, 0);
			}
			// Drops any circuit-icon display still pending from the page being left.
			restTimer.cancel();
			// Hides the circuit icons in case they were shown for the page being left.
			if(circuitIcon.getVisibility() == LinearLayout.VISIBLE)
			{
				circuitIcon.setVisibility(LinearLayout.GONE);
				circuitOverlay.setVisibility(LinearLayout.GONE);
			}
			if(workout==null)
			{
				nameText.setText(((Exercise)exercises.get(currentIndex)).name);
			}
			else
			{
				counterText.setText("Exercise "+(currentIndex+1) +" of "+exerciseCount);
				// The details button is live only when the database has a quick tip for the
				// exercise's tipId. showTipDialog does nothing without one.
				if(database.getQuickTip(((Exercise)exercises.get(currentIndex)).tipId) == null)
				{
					// Two Button01 views exist: this one lives inside controlBar, and the stats
					// button is looked up on the activity. The details drawables go only on the
					// controlBar copy.
					OnPressButton startButton = (OnPressButton)controlBar.findViewById(R.id.Button01);
					startButton.setEnabled(false);
					startButton.setFocusable(false);
					startButton.setDefaultResId(R.drawable.detailsbtndead);
					startButton.setBackgroundResource(R.drawable.detailsbtndead);
				}
				else
				{
					OnPressButton startButton = (OnPressButton)controlBar.findViewById(R.id.Button01);
					startButton.setEnabled(true);
					startButton.setFocusable(true);
					startButton.setDefaultResId(R.drawable.detailsbtn);
					startButton.setBackgroundResource(R.drawable.detailsbtn);
				}
			}
			// Mirror of the backward animations: the new page comes in from one width to the right
			// while the old one leaves to the left.
			Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromRight.setDuration(500);
			inFromRight.setInterpolator(new AccelerateInterpolator());
			viewFlipper.setInAnimation(inFromRight);
			Animation outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			outToLeft.setDuration(500);
			outToLeft.setInterpolator(new AccelerateInterpolator());
			viewFlipper.setOutAnimation(outToLeft);
			viewFlipper.showNext();
			setsText.setText(""+((Exercise)exercises.get(currentIndex)).recommendedSets);
			repsText.setText(""+((Exercise)exercises.get(currentIndex)).recommendedReps);
			// The grid highlight sits on odd positions of a group and moves two at a time (1, 3,
			// 5, ...). Past a group's end it jumps two groups on and back to item 1. Example: in a
			// group of size 7, item 5 goes to 7, which is not below 7, so selectedGroup grows by 2
			// and item 1 of that group turns yellow.
			progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.GRAY);
			progress.selectedItem+=2;
			if(progress.selectedItem < progress.itemGroups.get(progress.selectedGroup).size())
			{
				progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.YELLOW);
			}
			else
			{
				progress.selectedGroup+=2;
				progress.selectedItem=1;
				progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.YELLOW);
			}
			// A nonzero circuit swaps the arrow icon for the circuit icon.
			if(((Exercise)exercises.get(currentIndex)).circuit != 0)
			{
				arrowIcon.setBackgroundResource(R.drawable.circuiticon);
			}
			else
			{
				arrowIcon.setBackgroundResource(R.drawable.arrowicon);
			}
			// Near the end of the progress grid, exercises in a circuit show the circuit icons
			// after 2 seconds. A fresh Timer is needed because restTimer was cancelled above.
			if(progress.isNearEnd() && ((Exercise)exercises.get(currentIndex)).circuit != 0)
			{
				restTimer = new Timer();
				restTimer.schedule(new NextCircuitIconsTask(this), 2000);
			}
		}
		else
		{
			// Request code 666 pairs with onActivityResult, which closes this activity when the
			// results screen returns 666 as its result code.
			Intent intent = new Intent(activity, ResultOverview.class);
			// exercise is set only in single-exercise mode, so the else branch is the workout
			// case.
			if(exercise != null)
			{
				// The session total is stored in elapsedTime for a single exercise and for a
				// workout before it is handed on.
				exercise.elapsedTime = totalMillis;
				intent.putExtra("Package", exercise);
			}
			else
			{
				workout.elapsedTime = totalMillis;
				intent.putExtra("Package", workout);
			}
			startActivityForResult(intent, 666);
		}
	}

	/**
	 * Goes back one exercise, or to the start of the current circuit when inCircuitSet is true. On
	 * the first exercise it only stores the elapsed time.
	 */
	final void previousExercise()
	{
		if(historyLayout != null)
		{
			toggleHistory();
		}
		if(workout != null)
		{
			((Exercise)exercises.get(currentIndex)).elapsedTime += elapsedMillis;
		}
		elapsedMillis = 0;
		if(currentIndex > 0)
		{
			int backset = 0;
			if(inCircuitSet)
			{
				int rindex = currentIndex;
				progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.GRAY);
				// (selectedItem - 1) / 2 counts how many cells the highlight sits past item 1 of
				// its group. Example: selectedItem 5 gives backset 2, so currentIndex drops by 2
				// and the highlight returns to item 1. This assumes the group begins where the
				// circuit begins.
				backset = (progress.selectedItem -1) /2;
				// Return to the beginning of the circuit
				progress.selectedItem = 1;
				progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.YELLOW);
				currentIndex = rindex - backset;
				if(workout==null)
				{
					nameText.setText(((Exercise)exercises.get(currentIndex)).name);
				}
				else
				{
					counterText.setText("Exercise "+ (currentIndex+1)+" of "+exerciseCount);
					if(database.getQuickTip(((Exercise)exercises.get(currentIndex)).tipId) == null)
					{
						OnPressButton startButton = (OnPressButton)controlBar.findViewById(R.id.Button01);
						startButton.setEnabled(false);
						startButton.setFocusable(false);
						startButton.setDefaultResId(R.drawable.detailsbtndead);
						startButton.setBackgroundResource(R.drawable.detailsbtndead);
					}
					else
					{
						OnPressButton startButton = (OnPressButton)controlBar.findViewById(R.id.Button01);
						startButton.setEnabled(true);
						startButton.setFocusable(true);
						startButton.setDefaultResId(R.drawable.detailsbtn);
						startButton.setBackgroundResource(R.drawable.detailsbtn);
					}
				}
				viewFlipper.setInAnimation(slideInFromLeft());
				viewFlipper.setOutAnimation(slideOutToRight());
				// Several pages may be skipped, so the flipper jumps straight to the target index
				// instead of calling showPrevious.
				viewFlipper.setDisplayedChild(currentIndex);
				circuitIcon.setVisibility(LinearLayout.GONE);
				circuitOverlay.setVisibility(LinearLayout.GONE);
				inCircuitSet = false;
				setsText.setText(""+((Exercise)exercises.get(currentIndex)).recommendedSets);
				repsText.setText(""+((Exercise)exercises.get(currentIndex)).recommendedReps);
			}
			else
			{
				// Drops any pending circuit-icon display before stepping back.
				restTimer.cancel();
				currentIndex--;
				if(workout==null)
				{
					nameText.setText(((Exercise)exercises.get(currentIndex)).name);
				}
				else
				{
					counterText.setText("Exercise "+(currentIndex+1) +" of "+exerciseCount);
					if(database.getQuickTip(((Exercise)exercises.get(currentIndex)).tipId) == null)
					{
						OnPressButton startButton = (OnPressButton)controlBar.findViewById(R.id.Button01);
						startButton.setEnabled(false);
						startButton.setDefaultResId(R.drawable.detailsbtndead);
						startButton.setFocusable(false);
						startButton.setBackgroundResource(R.drawable.detailsbtndead);
					}
					else
					{
						OnPressButton startButton = (OnPressButton)controlBar.findViewById(R.id.Button01);
						startButton.setEnabled(true);
						startButton.setFocusable(true);
						startButton.setDefaultResId(R.drawable.detailsbtn);
						startButton.setBackgroundResource(R.drawable.detailsbtn);
					}
				}
				viewFlipper.setInAnimation(slideInFromLeft());
				viewFlipper.setOutAnimation(slideOutToRight());
				viewFlipper.showPrevious();
				// Reverse of the forward step. Example: from item 1, selectedItem becomes -1,
				// which fails the > 0 test, so selectedGroup drops by 2 and the last item of that
				// group (size - 1) is highlighted.
				progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.GRAY);
				progress.selectedItem-=2;
				if(progress.selectedItem < progress.itemGroups.get(progress.selectedGroup).size() && progress.selectedItem > 0)
				{
					progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.YELLOW);
				}
				else
				{
					progress.selectedGroup-=2;
					progress.selectedItem=progress.itemGroups.get(progress.selectedGroup).size()-1;
					progress.itemGroups.get(progress.selectedGroup).get(progress.selectedItem).setBackgroundColor(Color.YELLOW);
				}
				setsText.setText(""+((Exercise)exercises.get(currentIndex)).recommendedSets);
				repsText.setText(""+((Exercise)exercises.get(currentIndex)).recommendedReps);
				if(((Exercise)exercises.get(currentIndex)).circuit != 0)
				{
					arrowIcon.setBackgroundResource(R.drawable.circuiticon);
				}
				else
				{
					arrowIcon.setBackgroundResource(R.drawable.arrowicon);
				}
				// The same two-second circuit-icon display as in nextExercise.
				if(progress.isNearEnd() && ((Exercise)exercises.get(currentIndex)).circuit != 0)
				{
					restTimer = new Timer();
					restTimer.schedule(new PreviousCircuitIconsTask(this), 2000);
				}
			}
			// Both branches can land on index 0, where the previous button is hidden again.
			if(currentIndex==0)
			{
				findViewById(R.id.Button05).setVisibility(LinearLayout.INVISIBLE);
			}

		}
	}

	/**
	 * Shows the quick tip for the current exercise's tipId in a full-screen dialog and cancels
	 * workoutTimer while it is open. A new Timer is required before ticking can resume. Nothing
	 * happens when tipId has no tip.
	 */
	public final void showTipDialog()
	{
		Dialog tippop;
		Map map = database.getQuickTip(((Exercise)exercises.get(currentIndex)).tipId);
		if(map!=null)
		{
			// Keeps the keypad and taps away from the controls under the popup. The popup's
			// dismiss listener is left to restore them.
			disableControls();
			workoutTimer.cancel();
			findViewById(R.id.LinearLayout07).setVisibility(LinearLayout.VISIBLE);
			tipLayout = (LinearLayout)findViewById(R.id.LinearLayout10);
			tipLayout.setVisibility(LinearLayout.VISIBLE);
			tipLayout.removeAllViews();
			ViewGroup tips = (ViewGroup)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tippop, null);
			((TextView)tips.findViewById(R.id.TextView01)).setText((CharSequence) map.get("type"));
			((TextView)tips.findViewById(R.id.TextView03)).setText(workout.name);
			((TextView)tips.findViewById(R.id.TextView02)).setText((CharSequence) map.get("body"));
			OnPressButton end = ((OnPressButton)tips.findViewById(R.id.Button01));
			end.setPressedResId(R.drawable.closebtnpress);
			end.setFocusResId(R.drawable.closebtnfocus);
			end.setDefaultResId(R.drawable.closebtn);
			end.markSelected();
			end.setOnClickListener(new DialogDismissClickListener(this));
			tips.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			tippop = new Dialog(this,R.style.DialogC);
			// Shares the popupDialog field with the pause popup, so at most one of them is tracked
			// at a time.
			popupDialog = tippop;
			tippop.addContentView(tips, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			tippop.show();
			tippop.setOnDismissListener(new TipDismissListener(this));
		}
	}

	/**
	 * Builds the page for exercise m when it is past lastBuiltIndex and inside the list, then runs
	 * once more for m + 1 with depth 1. A call with depth above 0 builds only m. Example:
	 * createViews(3, 0) with lastBuiltIndex 2 builds pages 3 and 4. If m is already built, only m
	 * + 1 is tried. Near the end of the list no second pass is made.
	 */
	public final void createViews(int m, int depth)
	{
		while(true)
		{
			if(m>lastBuiltIndex && m<exercises.size())
			{
				lastBuiltIndex = m;
				ScrollView scroll = new ScrollView(this);
				// disableControls and enableControls look up id 666 from the current page.
				// findViewById checks the view itself before its children, so that lookup returns
				// this ScrollView even though step badges reuse the id.
				scroll.setId(666); 
				scroll.setBackgroundColor(Color.WHITE);
				scroll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				viewFlipper.addView(scroll);
				LinearLayout vertical = new LinearLayout(this);
				vertical.setOrientation(LinearLayout.VERTICAL);//Root
				vertical.setBackgroundColor(Color.WHITE);
				vertical.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				scroll.addView(vertical);
				TextView view = new TextView(this);
				view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				view.setTextSize(16);
				view.setTypeface(null, Typeface.BOLD);
				view.setTextColor(Color.BLACK);
				view.setText(((Exercise)exercises.get(m)).name.toUpperCase());
				view.setPadding(20, 20, 0, 0);
				vertical.addView(view);
				Log.v("CreateViews", "Starting for");
				// The steps list alternates: even entries are step text and odd entries are image
				// file names. A step and its picture share the badge chosen by (i / 2) % 5, which
				// cycles through five drawables. Example: i = 12 is step 6 and gets badge index 1.
				for(int i =0; i<((Exercise)exercises.get(m)).steps.size(); i++)
				{
					Log.v("CreateViews", i+" "+(i/2)+" "+((i/2) % 5));
					if(i % 2==0)
					{
						Log.v("CreateViews", "Even");
						SequenceLayout next = new SequenceLayout(this);
						next.setPadding(0, 5, 0, 0);
						next.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
						// subSequence over the full length passes the whole step text.
						next.setText(((String)((Exercise)exercises.get(m)).steps.get(i)).subSequence(0, ((String)((Exercise)exercises.get(m)).steps.get(i)).length()));
						ImageView icon = new ImageView(this);

						switch ((i/2) % 5)
						{
						case 0: 
							icon.setBackgroundResource(R.drawable.asquare);
							break;
						case 1:
							icon.setBackgroundResource(R.drawable.bsquare);
							break;
						case 2:
							icon.setBackgroundResource(R.drawable.csquare);
							break;
						case 3:
							icon.setBackgroundResource(R.drawable.dsquare);
							break;
						case 4:
							icon.setBackgroundResource(R.drawable.esquare);
							break;
						}

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.setMargins(20, 5, 0, 0);
						icon.setLayoutParams(params);
						icon.setId(666);
						next.addView(icon);
						vertical.addView(next);
						next.createViews();
					}
					else
					{
						Log.v("CreateViews", "ODD");
						ImageView next = new ImageView(this);
						LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						pars.setMargins(0, 0, 0, 10);
						pars.gravity =  Gravity.CENTER_HORIZONTAL;
						// Leaves extra space under the final picture, only in workout mode.
						if(i+1 == ((Exercise)exercises.get(m)).steps.size() && workout != null)
						{
							pars.setMargins(0, 0, 0, 110);
						}
						next.setLayoutParams(pars);
						// Looks for the picture in the app's assets, then in its private files,
						// then downloads it by name. A failure at each stage is logged and falls
						// through to the next. When all three fail, the page keeps an empty
						// ImageView.
						AssetManager assman = this.getAssets();
						try
						{
							Log.v("Create Asset View", ((Exercise)exercises.get(m)).toString());
							InputStream stream = assman.open((String)((Exercise)exercises.get(m)).steps.get(i));
							next.setImageDrawable(Drawable.createFromStream(stream,(String)((Exercise)exercises.get(m)).steps.get(i)));
							stream.close();
						}
						catch(Throwable e)//if it's not the assets folder, must be a downloaded image
						{
							e.printStackTrace();
							try
							{
								Log.v("Create Cache View", ((Exercise)exercises.get(m)).toString());
								InputStream strm = this.openFileInput((String)((Exercise)exercises.get(m)).steps.get(i));
								next.setImageDrawable(Drawable.createFromStream(strm,(String)((Exercise)exercises.get(m)).steps.get(i)));
								strm.close();
								// A stream that decodes to no drawable counts as a miss, so it
								// moves on to the download.
								if(next.getDrawable() == null)					
								{
									throw(new Exception("Blank Image"));
								}
							}
							catch(Throwable e2)//if it's not the cache folder, must be brand new from online
							{
								e2.printStackTrace();
								try
								{
									Log.v("Create Download View", ((Exercise)exercises.get(m)).toString());
									URL url = new URL("http://images.example/iphone/mhworkouts/Appimages/droidImages/"+(String)((Exercise)exercises.get(m)).steps.get(i));
									URLConnection ucon = url.openConnection();
									ucon.setRequestProperty("Content-Language", "en-US");
									ucon.setRequestProperty("User-Agent", "Mobile/Safari");
									ucon.setUseCaches(false);
									ucon.setDoInput(true);
									InputStream is = ucon.getInputStream();
									// Started with the picture's file name, before the download
									// stream here is decoded.
									new ImageCacheSaver(this, ((String)((Exercise)exercises.get(m)).steps.get(i))).start();
									Drawable d = Drawable.createFromStream(is, null);
									is.close();
									next.setImageDrawable(d);
								}
								catch(Throwable e4)//if it's not available online and isn't in assets or cache move on
								{
									e4.printStackTrace();
								}
							}
						}
						// Scales the picture to the screen width and keeps its aspect ratio.
						// Example: a 400 by 300 picture on a 480-pixel-wide screen gives ratio
						// 0.75 and a height of 360.
						if(next.getDrawable() != null)
						{
							int width = next.getDrawable().getIntrinsicWidth();
							int height = next.getDrawable().getIntrinsicHeight();
							Log.v("width", width+"");
							Log.v("height", height+"");
							float ratio = (float)height/width;
							int newheight = (int) (ratio*getResources().getDisplayMetrics().widthPixels);
							next.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
							next.setMinimumHeight(newheight);
							Log.v("width", getResources().getDisplayMetrics().widthPixels+"");
							Log.v("height", newheight+"");
							LinearLayout.LayoutParams pary = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, newheight);
							pary.setMargins(0, 0, 0, 10);
							pary.gravity =  Gravity.CENTER_HORIZONTAL;
							if(i+1 == ((Exercise)exercises.get(m)).steps.size() && workout != null)
							{
								pary.setMargins(0, 0, 0, 110);
							}
							next.setLayoutParams(pary);
						}
						vertical.addView(next);

						// No arrow follows the final picture. Arrow drawables use the same (i / 2)
						// % 5 index as the badges.
						if(i+1 <((Exercise)exercises.get(m)).steps.size())
						{
							ImageView icon = new ImageView(this);
							switch ((i/2) % 5)
							{
							case 0: 
								icon.setBackgroundResource(R.drawable.barrow);
								break;
							case 1:
								icon.setBackgroundResource(R.drawable.carrow);
								break;
							case 2:
								icon.setBackgroundResource(R.drawable.darrow);
								break;
							case 3:
								icon.setBackgroundResource(R.drawable.earrow);
								break;
							case 4:
								icon.setBackgroundResource(R.drawable.aarrow);
								break;
							}

							LinearLayout.LayoutParams arrowparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							arrowparams.gravity =  Gravity.CENTER;
							icon.setPadding(0, 0, 0, 5);
							icon.setLayoutParams(arrowparams);
							vertical.addView(icon);
						}
					}
				}
			}
			// We build the next one too, but only one step ahead
			if((m+1)>=exercises.size() || depth > 0)
			{
				return;
			}
			m++;
			depth = 1;
		}
	}

	/**
	 * historyLayout doubles as the on/off state: non-null means the panel is showing. Closing
	 * empties and hides the panel. Opening fills it from the database for the current exercise:
	 * recent performance rows into the table, plus date, count, reps and weight from the stats
	 * map.
	 */
	public final void toggleHistory()
	{
		if(historyLayout !=null)
		{
			// Records the drawable pair for the state the stats button now shows.
			statsButtonFocusId =  R.drawable.showstatsbtnfocus;
			statsButtonId = R.drawable.showstatsbtn;
			findViewById(R.id.Button01).setBackgroundResource(R.drawable.showstatsbtn);
			historyLayout.removeAllViews();
			historyLayout.setVisibility(LinearLayout.INVISIBLE);
			historyLayout = null;
		}
		else
		{
			statsButtonFocusId =  R.drawable.hidestatsbtnfocus;
			statsButtonId = R.drawable.hidestatsbtn;
			findViewById(R.id.Button01).setBackgroundResource(R.drawable.hidestatsbtn);
			historyLayout = (LinearLayout)findViewById(R.id.LinearLayout11);
			historyLayout.setVisibility(LinearLayout.VISIBLE);
			historyLayout.removeAllViews();
			ViewGroup history = (ViewGroup)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history, null);
			TableRowBuilder builder = new TableRowBuilder(this, (TableLayout)(history.findViewById(R.id.TableLayout01)));
			builder.populate(database.getLastPerformanceLines((Exercise)exercises.get(currentIndex)));
			Map map =database.getExerciseStats((Exercise)exercises.get(currentIndex));
			((TextView)history.findViewById(R.id.TextView02)).setText((CharSequence) map.get("date"));
			((TextView)history.findViewById(R.id.TextView04)).setText((CharSequence) map.get("count"));
			((TextView)history.findViewById(R.id.TextView05)).setText((CharSequence) map.get("reps"));
			((TextView)history.findViewById(R.id.TextView06)).setText((CharSequence) map.get("weight"));
			historyLayout.addView(history);

		}
	}

	/**
	 * Removes focus and clicks from the flipper, its current page, LinearLayout08 and the six
	 * buttons while a popup covers them. The controlBar copy of Button01 is touched only in
	 * workout mode.
	 */
	public final void disableControls()
	{
		viewFlipper.setFocusable(false);
		viewFlipper.getCurrentView().findViewById(666).setFocusable(false);
		findViewById(R.id.LinearLayout08).setFocusable(false);
		if(workout !=null){controlBar.findViewById(R.id.Button01).setFocusable(false);}
		findViewById(R.id.Button01).setFocusable(false);
		findViewById(R.id.Button02).setFocusable(false);
		findViewById(R.id.Button03).setFocusable(false);
		findViewById(R.id.Button04).setFocusable(false);
		findViewById(R.id.Button05).setFocusable(false);
		findViewById(R.id.Button06).setFocusable(false);
		if(workout!=null){controlBar.findViewById(R.id.Button01).setClickable(false);}
		findViewById(R.id.Button01).setClickable(false);
		findViewById(R.id.Button02).setClickable(false);
		findViewById(R.id.Button03).setClickable(false);
		findViewById(R.id.Button04).setClickable(false);
		findViewById(R.id.Button05).setClickable(false);
		findViewById(R.id.Button06).setClickable(false);	
	}

	/**
	 * Mirror of disableControls, and it then moves focus to Button04, the rest button.
	 */
	public final void enableControls()
	{
		viewFlipper.setFocusable(true);
		findViewById(R.id.LinearLayout08).setFocusable(true);
		viewFlipper.getCurrentView().findViewById(666).setFocusable(true);
		if(workout!=null){controlBar.findViewById(R.id.Button01).setFocusable(true);}
		findViewById(R.id.Button01).setFocusable(true);
		findViewById(R.id.Button02).setFocusable(true);
		findViewById(R.id.Button03).setFocusable(true);
		findViewById(R.id.Button04).setFocusable(true);
		findViewById(R.id.Button05).setFocusable(true);
		findViewById(R.id.Button06).setFocusable(true);
		if(workout!=null){controlBar.findViewById(R.id.Button01).setClickable(true);}
		findViewById(R.id.Button01).setClickable(true);
		findViewById(R.id.Button02).setClickable(true);
		findViewById(R.id.Button03).setClickable(true);
		findViewById(R.id.Button04).setClickable(true);
		findViewById(R.id.Button05).setClickable(true);
		findViewById(R.id.Button06).setClickable(true);	
		findViewById(R.id.Button04).requestFocus();
	}

	/**
	 * Builds the pause popup, with help leading to HelpButtonClickListener and exit to
	 * FinishActivityClick. pauseLayout is emptied and hidden here. The menu path in
	 * onOptionsItemSelected cancels workoutTimer before the call and shows pauseLayout afterwards.
	 */
	public final void showPauseDialog()
	{
		Dialog pausePopup;
		disableControls();
		findViewById(R.id.LinearLayout07).setVisibility(LinearLayout.VISIBLE);
		pauseLayout = (LinearLayout)findViewById(R.id.LinearLayout04);
		pauseLayout.removeAllViews();
		pauseLayout.setVisibility(LinearLayout.GONE);
		pauseLayout.setClickable(false);
		ViewGroup pause = (ViewGroup)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pause, null);
		pause.findViewById(R.id.LinearLayout02).setOnClickListener(new PauseLayoutClickListener(this));
		OnPressButton helpButton=((OnPressButton)pause.findViewById(R.id.PressButton01));
		OnPressButton exitButton=((OnPressButton)pause.findViewById(R.id.PressButton02));
		helpButton.setPressedResId(R.drawable.helpbtnpress);
		helpButton.setDefaultResId(R.drawable.helpbtn);
		helpButton.setFocusResId(R.drawable.helpbtnfocus);
		helpButton.markSelected();
		exitButton.setPressedResId(R.drawable.exitbtndead);
		exitButton.setFocusResId(R.drawable.exitbtnfocus);
		exitButton.setDefaultResId(R.drawable.exitbtn);
		exitButton.markSelected();
		helpButton.setOnClickListener(new HelpButtonClickListener(this));
		exitButton.setOnClickListener(new FinishActivityClick(this));
		pause.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pausePopup = new Dialog(this,R.style.DialogC);
		popupDialog=pausePopup;
		pausePopup.addContentView(pause, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pausePopup.show();
		pausePopup.setOnDismissListener(new PauseDismissListener(this));
	}

	/**
	 * The first tick comes one second after the call. workoutTimer must not be cancelled
	 * beforehand, which is why onRestart assigns a new Timer before calling this.
	 */
	public final void startTicker()
	{
		// set up the TimerTask
		UpdateTimerTask refresher = new UpdateTimerTask(this);
		// schedule the TimerTask for ~updates every 1 second
		workoutTimer.scheduleAtFixedRate(refresher, 1000, 1000);

	}

	/**
	 * Saves the session before closing. The running total goes into elapsedTime for a single
	 * exercise or a workout. A fresh database helper is used for the write.
	 */
	@Override
	public void finish()
	{
		WorkoutDatabase d = new WorkoutDatabase(this,"MH.sqlite");
		// exercise is non-null only in single-exercise mode; otherwise the workout session is
		// finished.
		if(exercise != null)
		{
			exercise.elapsedTime = totalMillis;
			d.finishExerciseSession(exercise);
		}
		else
		{
			workout.elapsedTime = this.totalMillis;
			d.finishWorkoutSession(workout);
		}
		super.finish();
	}

	/**
	 * In single-exercise mode only the exercise goes to LogSet. In workout mode LogSet gets the
	 * current page's exercise and the workout as well.
	 */
	public final void openLogSet()
	{
		Intent intent = new Intent(this, LogSet.class);
		if(exercise != null)
		{
			intent.putExtra("Package", exercise);
		}
		else
		{
			intent.putExtra("Package", (Exercise) exercises.get(currentIndex));
			intent.putExtra("Workout", workout);
		}
		this.startActivity(intent);
	}

	/**
	 * Result code 666 from the results screen closes this activity as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 666)
		{
			finish();
		}
	}

	/**
	 * Every back press ends the session through finish, which saves it.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * requestWindowFeature runs before setContentView, as Android requires. Each OnPressButton
	 * gets its pressed, focus and default drawables, then markSelected.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewexercise);//top level view
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		OnPressButton restButton = (OnPressButton)findViewById(R.id.Button04);
		restButton.setPressedResId(R.drawable.restbtnpressed);
		restButton.setDefaultResId(R.drawable.restbtnnormal);
		restButton.setFocusResId(R.drawable.restbtnfocus);
		restButton.markSelected();
		restButton.setOnClickListener(new RestStartClickListener(this));
		OnPressButton logButton = (OnPressButton)findViewById(R.id.Button02);
		logButton.setPressedResId(R.drawable.logsetbtnpress);
		logButton.setDefaultResId(R.drawable.logsetbtn);
		logButton.setFocusResId(R.drawable.logsetbtnfocus);
		logButton.markSelected();
		logButton.setOnClickListener(new LogSetClickListener(this));
		OnPressButton exitButton = (OnPressButton)findViewById(R.id.Button03);
		exitButton.setPressedResId(R.drawable.pauseexitbtnpress);
		exitButton.setDefaultResId(R.drawable.pauseexitbtn);
		exitButton.setFocusResId(R.drawable.pauseexitbtnfocus);
		exitButton.markSelected();
		exitButton.setOnClickListener(new PauseExitClickListener(this));
		OnPressButton prevButton = (OnPressButton)findViewById(R.id.Button05);
		prevButton.setPressedResId(R.drawable.workoutarrowprevpress);
		prevButton.setFocusResId(R.drawable.workoutarrowprevfocus);
		prevButton.setDefaultResId(R.drawable.workoutarrowprev);
		prevButton.markSelected();
		prevButton.setOnClickListener(new PreviousExerciseClick(this));
		// The session starts on index 0, so there is nothing to go back to yet.
		prevButton.setVisibility(LinearLayout.INVISIBLE);
		OnPressButton nextButton = (OnPressButton)findViewById(R.id.Button06);
		nextButton.setPressedResId(R.drawable.workoutarrownextpress);
		nextButton.setFocusResId(R.drawable.workoutarrowbextfocus);
		nextButton.setDefaultResId(R.drawable.workoutarrownext);
		nextButton.markSelected();
		nextButton.setOnClickListener(new NextExerciseClick(this));
		Button statsButton = (Button)findViewById(R.id.Button01);
		statsButton.setOnClickListener(new StatsButtonClickListener(this));
		statsButtonFocusId =  R.drawable.showstatsbtnfocus;
		statsButtonId = R.drawable.showstatsbtn;
		statsButton.setOnFocusChangeListener(new StatsButtonFocusListener(this));
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper01);//will hold all the scroll views for each set	
		nameText = (TextView)findViewById(R.id.TextView01);
		timerText = (TextView)findViewById(R.id.TextView03);
		counterText = (TextView)findViewById(R.id.TextView04);
		gestureDetector = new GestureDetector(new ExerciseSwipeListener(this));
		touchListener = new ExerciseDetailTouchListener(this);
		GestureOverlayView gestures = (GestureOverlayView)findViewById(R.id.gestures);
		gestures.setGestureVisible(false);
		gestures.addOnGestureListener(new GestureForwardListener(this));
		viewFlipper.setBackgroundColor(Color.WHITE);
		viewFlipper.setBackgroundColor(Color.WHITE);
		// The extra is either a single exercise or a whole workout
		Parcelable pack =this.getIntent().getParcelableExtra("Package");
		// Anything in the extra that is not an Exercise is cast to Workout.
		if(pack instanceof Exercise)
		{
			exercise = (Exercise)pack;
		}
		else
		{
			workout  = (Workout) pack;
		}
		// The progress grid is built into LinearLayout02 and then hidden.
		progress = new GridBuilder(this, (LinearLayout)findViewById(R.id.LinearLayout02));
		findViewById(R.id.LinearLayout02).setVisibility(LinearLayout.GONE);
		if(exercise!= null)
		{
			// fillExercise returns the object that is kept, so the assignment must come before
			// sessionId is set on it.
			exercise = database.fillExercise(exercise);
			FlurryAgent.onEvent("EX: "+exercise.exerciseId);
			// sessionId, and workout.sessionId below, both come from the database call that starts
			// the session.
			exercise.sessionId=database.startExerciseSession(exercise.exerciseId);
			new AddExerciseThread(this).start();
			menuReady =true;
		}
		else
		{
			// Same pattern for the workout: replace it with the filled record, then store the
			// session id.
			workout = database.fillWorkout(workout);
			workout.sessionId = database.startWorkoutSession(workout.id);
			nameText.setText(this.workout.name);
			FlurryAgent.onEvent("WO: "+workout.id);
			findViewById(R.id.LinearLayout07).setVisibility(LinearLayout.VISIBLE);
			findViewById(R.id.LinearLayout08).setVisibility(LinearLayout.INVISIBLE);
			startLayout = (LinearLayout)findViewById(R.id.LinearLayout06);
			startLayout.removeAllViews();
			startLayout.setVisibility(LinearLayout.GONE);
			startLayout.setClickable(false);
			// Workout mode first covers the screen with a start popup that shows the workout's
			// brandingImage.
			ViewGroup start = (ViewGroup)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.startpop, null);
			OnPressButton begin=((OnPressButton)start.findViewById(R.id.PressButton01));
			ImageView screenView = (ImageView)start.findViewById(R.id.ImageView011);
			screenView.setScaleType(ImageView.ScaleType.FIT_XY);
			AssetManager assman = this.getAssets();
			// Uses the same order as the exercise pictures: assets, then private files, then
			// download. Only a failed download shows the message. Unlike createViews, this path
			// catches only IOException.
			try 
			{
				InputStream is = assman.open(workout.brandingImage);
				screenView.setImageDrawable(Drawable.createFromStream(is, workout.brandingImage));
				is.close();
			} 
			catch (IOException e) 
			{
				try 
				{
					InputStream strm = this.openFileInput(workout.brandingImage);
					screenView.setImageDrawable(Drawable.createFromStream(strm,workout.brandingImage));
					strm.close();
				} 
				catch (IOException e2)
				{
					try
					{
						URL url = new URL("http://images.example/iphone/mhworkouts/Appimages/workoutScreens/"+workout.brandingImage);
						URLConnection ucon = url.openConnection();
						ucon.setRequestProperty("Content-Language", "en-US");
						ucon.setRequestProperty("User-Agent", "Mobile/Safari");
						ucon.setUseCaches(false);
						ucon.setDoInput(true);
						InputStream is = ucon.getInputStream();
						new ImageDownloadThread(this).start();
						Drawable loadedImage = Drawable.createFromStream(is, null);
						is.close();
						screenView.setImageDrawable(loadedImage);
					}
					catch (IOException e3)
					{
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setMessage("Could not load image not internet connection");
						dialog.setPositiveButton("Ok", new DetailDialogDismissListener(this));
						dialog.show();
						e3.printStackTrace();
					}
				}
			}
			// Same width-fit scaling as the exercise pictures in createViews.
			if(screenView.getDrawable() != null)
			{
				int width =  screenView.getDrawable().getIntrinsicWidth();
				int height =    screenView.getDrawable().getIntrinsicHeight();
				float ratio = (float)height/width;
				int newheight = (int) (ratio*getResources().getDisplayMetrics().widthPixels);
				screenView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
				screenView.setMinimumHeight(newheight);
				screenView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, newheight));
				screenView.invalidate();
			}
			begin.markSelected();
			// The start button is left disabled; nothing in this method enables it.
			begin.setEnabled(false);
			begin.setPressedResId(R.drawable.startbtnpress);
			begin.setFocusResId(R.drawable.startbtnfocus);
			begin.setDefaultResId(R.drawable.startbtn);
			begin.setOnClickListener(new StartSessionClickListener(this));
			start.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			startLayout.addView(start);
			startLayout.invalidate();
			startLayout.setVisibility(LinearLayout.VISIBLE);
			// Loads the workout's exercises in the background while the start popup is on screen.
			new LoadExerciseThread(this).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	/**
	 * Closes the shared database helper first, so the session is finished through a new helper. It
	 * writes whatever elapsedTime the exercise or workout holds at that moment.
	 */
	@Override
	public void  onDestroy()
	{
		Log.v("ExerciseDetail", "onDestroy()");
		database.clearContext();
		database.close();
		viewFlipper.removeAllViews();
		WorkoutDatabase d = new WorkoutDatabase(this,"MH.sqlite");
		if(exercise != null)
		{
			d.finishExerciseSession(exercise);
		}
		else
		{
			d.finishWorkoutSession(workout);
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Reports every touch that reaches the activity as unhandled.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

	/**
	 * The ids match the items added in onPrepareOptionsMenu. For Pause/Exit the timer is cancelled
	 * and the popup built, then pauseLayout is shown and made clickable, because showPauseDialog
	 * leaves it hidden.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
		case 5: // Next Exercise
			nextExercise();
			break;
		case 4: // Previous Exercise
			previousExercise();
			break;
		case 2: // Log A Set
			openLogSet();
			break;
		case 3: // Pause/Exit
			workoutTimer.cancel();
			this.showPauseDialog();
			pauseLayout.setVisibility(LinearLayout.VISIBLE);
			pauseLayout.setClickable(true);
			break;
		case 1: // History
			toggleHistory();
			break;
		}
		return false;
	}

	/**
	 * onPrepareOptionsMenu runs each time the menu opens, so the findItem(5) check keeps the items
	 * from being added twice. The Previous item exists only in workout mode.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{			
		if(menuReady && menu.findItem(5)==null)
		{
			if(workout != null){menu.add(0, 4, 0, "Previous");}
			menu.add(0, 5, 0, "Next");
			menu.add(0, 1, 0, "History");
			menu.add(0, 2, 0, "Log A Set");
			menu.add(0, 3, 0, "Pause/Exit");
		}
		return true;
	}

	@Override
	public void onPause()
	{
		Log.v("ExerciseDetail", "onPause()");
		super.onPause();
	}

	/**
	 * Reverses onStop: gives the progress grid its context back and starts ticking on a new Timer,
	 * because the old one was cancelled.
	 */
	@Override
	public void onRestart()
	{
		Log.v("ExerciseDetail", "onRestart()");
		progress.context = this;
		workoutTimer = new Timer();
		this.startTicker();
		super.onRestart();
	}

	@Override
	public void onResume()
	{
		Log.v("ExerciseDetail", "onResume()");
		super.onResume();
	}

	/**
	 * Drops the grid's reference to the activity and stops ticking while it is not visible.
	 */
	@Override
	public void onStop()
	{
		Log.v("ExerciseDetail", "onStop()");
		progress.context = null;
		workoutTimer.cancel();
		super.onStop();
	}

	/**
	 * The empty body replaces the default, which calls finish() when a child activity finishes.
	 */
	@Override
	public void finishFromChild(Activity child) 
	{

	}


	/**
	 * Matches the drawn gesture against gestureLibrary and looks only at the first prediction. Its
	 * name is read only when the score is above 1.0.
	 */
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
	{
		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

		// We want at least one prediction
		if (predictions.size() > 0)
		{
			Prediction prediction = predictions.get(0);
			// We want at least some confidence in the result
			if (prediction.score > 1.0) {
				String result = prediction.name;
				"action_delete".equals(result);
			}
		}
	}
}

/*
 * Robolectric tests of LogSet, ResultOverview and WorkoutDetail, each opened from the intent that
 * the app's own screen started. curl opens a Dumbbell Curl session and stores it in detail; logSet
 * clicks its Log Set button and passes the started intent through delivered, so each screen gets
 * parceled copies of its extras. rows flattens a results or set table, and query reads the user
 * database back to check what was stored. The result test returns ResultOverview's result to the
 * session screen by hand, since Robolectric does not route it.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log sets, results and WorkoutDetail, each started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class LogSetResultsTest {
	/**
	 * Path of the user database inside the app data folder that Host.prepare resets.
	 */
	static final String USER = Host.DATA + "/databases/MHUser.sqlite";

	/**
	 * The session screen from curl or from the workout tests; logSet and the result checks read
	 * it.
	 */
	ExerciseDetail detail;

	@Before
	public void setUp() {
		Host.prepare();
		Host.installed();
	}

	/** The session screen for Dumbbell Curl (10-50 lb by 5, default 20) as the browse list builds it. */
	ExerciseDetail curl() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetail.class);
		open.putExtra("Package", new Exercise(3, 0, "Dumbbell Curl"));
		return detail = Robolectric.buildActivity(ExerciseDetail.class, open).setup().get();
	}

	/** Log a set: the LogSet screen opened from the session screen's button. */
	LogSet logSet() {
		// Button02 is Log Set on the session screen.
		curl().findViewById(R.id.Button02).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(LogSet.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LogSet.class, delivered(intent)).setup().get();
	}

	/** The intent as the started screen gets it: through a parcel, so its extras are copies. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		// After writing, the position is rewound to 0, or the read would start at the end of the
		// data; recycle returns the parcel to the pool.
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	static String rows(Activity screen) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.TableLayout01);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Only TableRow children count, and only their first cell is read, trimmed with runs
			// of whitespace collapsed, e.g. "1:  15 Reps\n20 Lb" becomes "1: 15 Reps 20 Lb|".
			if (table.getChildAt(i) instanceof TableRow) {
				text.append(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString().trim()
						.replaceAll("\\s+", " ")).append('|');
			}
		}
		return text.toString();
	}

	static String query(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(USER, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		StringBuilder text = new StringBuilder();
		// Columns are joined by commas and each row ends in "|"; a query with no rows gives "".
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				text.append(i == 0 ? "" : ",").append(cursor.getString(i));
			}
			text.append('|');
		}
		cursor.close();
		db.close();
		return text.toString();
	}

	/** Long press on the table row, then Delete in the context menu. */
	static void delete(LogSet log, int row) {
		TableLayout table = (TableLayout) log.findViewById(R.id.TableLayout01);
		// Logged rows sit at even child indices, so row n is child 2n; the long press must be
		// handled, and the context menu comes up as an alert list whose first item is Delete.
		assertTrue(table.getChildAt(row * 2).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", ((MenuItem) menu.getListView().getAdapter().getItem(0)).getTitle());
		shadowOf(menu).clickOnItem(0);
	}

	@Test
	public void logSetAddsDeletesAndReturns() {
		LogSet log = logSet();
		Spinner reps = (Spinner) log.findViewById(R.id.spinner1);
		Spinner weight = (Spinner) log.findViewById(R.id.spinner2);
		// 100 rep choices, defaulting to 15; 9 weights from 10 to 50 by 5, as (50 - 10) / 5 + 1 =
		// 9, defaulting to 20.
		assertEquals(100, reps.getCount());
		assertEquals("15", reps.getSelectedItem());
		assertEquals(9, weight.getCount());
		assertEquals("10", weight.getItemAtPosition(0));
		assertEquals("50", weight.getItemAtPosition(8));
		assertEquals("20", weight.getSelectedItem());

		log.findViewById(R.id.Button01).performClick();
		// Position 4 is 10 + 4 × 5 = 30 lb.
		weight.setSelection(4);
		log.findViewById(R.id.Button01).performClick();
		assertEquals("1: 15 Reps 20 Lb|2: 15 Reps 30 Lb|", rows(log));
		int session = detail.exercise.sessionId;
		// Each set is stored with its number, reps, weight and exercise id 3 under the session id.
		assertEquals("1,15,20,3|2,15,30,3|", query("SELECT setno,reps,weight,exid FROM pdata WHERE pid=" + session));

		// Deleting set 1 leaves set 2 with its number; no renumbering happens.
		delete(log, 0);
		assertEquals("2: 15 Reps 30 Lb|", rows(log));
		assertEquals("2|", query("SELECT setno FROM pdata WHERE pid=" + session));

		log.findViewById(R.id.Button02).performClick();
		assertTrue(log.isFinishing());
	}

	@Test
	public void kilogramsAreShownAndStoredAsPounds() {
		// With "pref" set to true the screen uses kilograms.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref", true).commit();
		LogSet log = logSet();
		Spinner weight = (Spinner) log.findViewById(R.id.spinner2);
		StringBuilder kg = new StringBuilder();
		for (int i = 0; i < weight.getCount(); i++) {
			kg.append(weight.getItemAtPosition(i)).append(' ');
		}
		// The pound steps shown in kilograms and rounded to the nearest, e.g. 10 lb is 4.54 kg,
		// shown as 5, and 50 lb is 22.68 kg, shown as 23.
		assertEquals("5 7 9 11 14 16 18 20 23 ", kg.toString());
		assertEquals("9", weight.getSelectedItem());
		weight.setSelection(8);
		log.findViewById(R.id.Button01).performClick();
		// 23 kg is stored as 51 lb and shown again as 23 kg
		assertEquals("51|", query("SELECT weight FROM pdata WHERE pid=" + detail.exercise.sessionId));
		assertEquals("1: 15 Reps 23 Kg|", rows(log));
	}

	@Test
	public void aSetAddedAfterADeleteTakesTheNextNumber() {
		LogSet log = logSet();
		log.findViewById(R.id.Button01).performClick();
		log.findViewById(R.id.Button01).performClick();
		delete(log, 0);
		log.findViewById(R.id.Button01).performClick();
		// After sets 1 and 2 and the delete of 1, one set remains, yet the new one is numbered 3,
		// so the number does not come from the count of sets.
		assertEquals("2: 15 Reps 20 Lb|3: 15 Reps 20 Lb|", rows(log));
	}

	@Test
	public void resultsShowTheSessionAndHomeClosesTheSession() {
		LogSet log = logSet();
		log.findViewById(R.id.Button01).performClick();
		log.findViewById(R.id.Button02).performClick();
		// A couple of seconds pass so the time is non-zero; the "0:0" built below assumes fewer
		// than ten seconds.
		Host.idle(2200);
		detail.findViewById(R.id.Button06).performClick();
		Intent results = shadowOf(detail).getNextStartedActivity();
		assertEquals(ResultOverview.class.getName(), results.getComponent().getClassName());

		ResultOverview overview = Robolectric.buildActivity(ResultOverview.class, delivered(results)).setup().get();
		assertEquals("Dumbbell Curl", ((TextView) overview.findViewById(R.id.TextView01)).getText().toString());
		String time = "0:0" + detail.exercise.elapsedTime / 1000;
		assertEquals("Performed: Today Total Time: " + time + "|1: 15 Reps 20 Lb|", rows(overview));

		overview.findViewById(R.id.Button01).performClick();
		assertTrue(overview.isFinishing());
		// Home ends the results with code 666; passing it back to the session screen makes that
		// screen finish and close the session with finished 5.
		assertEquals(666, shadowOf(overview).getResultCode());
		shadowOf(detail).receiveResult(results, 666, shadowOf(overview).getResultIntent());
		assertTrue(detail.isFinishing());
		assertEquals("5,-1,3", query("SELECT finished,wid,eid FROM performance WHERE id=" + detail.exercise.sessionId)
				.replace("|", ""));
	}

	@Test
	public void workoutResultsListTheSetsOfEachExercise() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetail.class);
		open.putExtra("Package", new Workout(1, "Chest Blast"));
		detail = Robolectric.buildActivity(ExerciseDetail.class, open).setup().get();
		// 1.5 s for the workout's images to load, so Start can be pressed.
		Host.idle(1500);
		detail.startLayout.findViewById(R.id.PressButton01).performClick();
		detail.findViewById(R.id.Button02).performClick();
		LogSet log = Robolectric.buildActivity(LogSet.class, delivered(shadowOf(detail).getNextStartedActivity())).setup().get();
		// The workout starts on its first exercise, Bench Press.
		assertEquals("Bench Press", ((TextView) log.findViewById(R.id.TextView01)).getText().toString());
		log.findViewById(R.id.Button01).performClick();
		log.findViewById(R.id.Button02).performClick();
		// An hour is added so the results show minutes past 60.
		detail.totalMillis += 3600000; // a workout of over an hour
		for (int i = 0; i < 3; i++) {
			detail.findViewById(R.id.Button06).performClick();
			// Each Next gets 600 ms before the following click; the third one passes the last
			// exercise and starts the results.
			Host.idle(600);
		}
		Intent results = shadowOf(detail).getNextStartedActivity();
		ResultOverview overview = Robolectric.buildActivity(ResultOverview.class, delivered(results)).setup().get();
		assertEquals("Chest Blast", ((TextView) overview.findViewById(R.id.TextView01)).getText().toString());
		assertTrue(rows(overview), rows(overview).startsWith("Performed: Today Total Time: 60:0"));
		// The results end with the only logged set, under its exercise.
		assertTrue(rows(overview), rows(overview).endsWith("|Bench Press|1: 15 Reps 65 Lb|"));
	}

	@Test
	public void workoutDetailPagesImagesWithClockRestPauseAndHelp() {
		String[] steps = { "Lie on the bench and grip the bar a little wider than your shoulders.",
				"Lower the bar to your chest, then press it back up." };
		// The screen gets its steps as the "Resources" string array; each step makes one flipper
		// page whose image sits in a ScrollView.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkoutDetail.class).putExtra("Resources", steps);
		WorkoutDetail screen = Robolectric.buildActivity(WorkoutDetail.class, open).setup().get();
		TextView title = (TextView) screen.findViewById(R.id.TextView01);
		assertEquals(steps[0], title.getText().toString());
		assertEquals(2, screen.viewFlipper.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) ((ScrollView) screen.viewFlipper.getChildAt(i)).getChildAt(0)).getDrawable());
		}

		ExerciseDetailTest.swipe(screen.viewFlipper, 400, 50);
		assertEquals(steps[1], title.getText().toString());
		assertEquals(1, screen.viewFlipper.getDisplayedChild());
		ExerciseDetailTest.swipe(screen.viewFlipper, 50, 400);
		assertEquals(steps[0], title.getText().toString());

		Host.idle(1500);
		String clock = ((TextView) screen.findViewById(R.id.TextView03)).getText().toString();
		assertTrue(clock, clock.matches("0:0[1-9]"));

		// rest: the workout clock stops while the rest counter runs; a tap on the counter resumes
		screen.findViewById(R.id.PressButton01).performClick();
		assertEquals(View.VISIBLE, screen.restLayout.getVisibility());
		// Runs what the rest button posted before the clock is read, so the snapshot is taken
		// after the clock has stopped.
		Host.idle(0);
		clock = screen.timerText.getText().toString();
		Host.idle(1500);
		assertEquals("00:01", screen.restTimerText.getText().toString());
		assertEquals(clock, screen.timerText.getText().toString());
		screen.restMillis = 3600000;
		Host.idle(1000);
		assertTrue(screen.restTimerText.getText().toString().matches("60:0[1-3]"));
		// Tapping the rest panel closes it and the workout clock resumes.
		tap(screen, 300, 400); // on the panel, away from the counter
		assertEquals(View.GONE, screen.restLayout.getVisibility());
		Host.idle(1500);
		// clock is "0:0X": substring(2) gives "0X", so "0:03" expects "0:04"; this holds only
		// below ten seconds.
		assertEquals("0:0" + (Integer.parseInt(clock.substring(2)) + 1), screen.timerText.getText().toString());

		// pause, help over it, close help; a tap beside the buttons resumes the clock
		shadowOf(screen).clickMenuItem(Menu.FIRST + 2);
		assertEquals(View.VISIBLE, screen.pauseLayout.getVisibility());
		screen.pauseLayout.findViewById(R.id.PressButton01).performClick();
		assertEquals(View.VISIBLE, screen.helpLayout.getVisibility());
		assertTrue(ExerciseDetailTest.helpText(screen.helpLayout).contains("Log Set records the reps"));
		// While help is showing over it, the pause panel does not take clicks.
		assertTrue(!screen.pauseLayout.isClickable());
		screen.helpLayout.findViewById(R.id.PressButton01).performClick();
		assertEquals(View.GONE, screen.helpLayout.getVisibility());
		Host.idle(1500);
		clock = screen.timerText.getText().toString();
		tap(screen, 300, 400);
		assertEquals(View.GONE, screen.pauseLayout.getVisibility());
		Host.idle(1500);
		assertEquals("0:0" + (Integer.parseInt(clock.substring(2)) + 1), screen.timerText.getText().toString());

		// Set past an hour to check that the minutes go on to 60.
		screen.elapsedTime = 3600000;
		Host.idle(1000);
		assertTrue(screen.timerText.getText().toString().matches("60:0[1-3]"));

		shadowOf(screen).clickMenuItem(Menu.FIRST + 2);
		screen.pauseLayout.findViewById(R.id.PressButton02).performClick();
		assertTrue(screen.isFinishing());

		// left with Back: the clock stops with the screen
		org.robolectric.android.controller.ActivityController<WorkoutDetail> again = Robolectric.buildActivity(WorkoutDetail.class, open).setup();
		// A second screen from the same intent, left with Back and taken down; after 1.5 s its
		// clock still reads "0:00", so the timer does not run on after the screen is gone.
		again.get().onBackPressed();
		again.pause().stop().destroy();
		Host.idle(1500);
		assertEquals("0:00", again.get().timerText.getText().toString());
	}

	/** A finger tap at x, y on the laid-out screen. */
	static void tap(Activity screen, float x, float y) {
		View root = screen.getWindow().getDecorView();
		// 100 ms first so that layout and posted work are done before the touch; down and up come
		// 50 ms apart at the same point, and Host.idle(0) then runs any handlers the tap posted.
		Host.idle(100);
		long down = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		Host.idle(0);
	}
}

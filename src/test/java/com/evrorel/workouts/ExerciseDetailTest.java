/*
 * Robolectric tests of ExerciseDetail, the session screen, opened with either an Exercise or a
 * Workout in the "Package" extra. open builds the screen and keeps it in detail, which every other
 * helper reads, so it must run first. loadWorkout waits for a workout's exercise images to arrive
 * and reports whether Start became enabled. highlighted reads the current slot from the progress
 * strip, query reads the user database back and swipe sends a short horizontal drag. The tests
 * drive the clocks by running Host.idle and by setting totalMillis and restMillis directly.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The session screen, opened with the "Package" extra the browse screens put in. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailTest {
	/**
	 * Set by open; null until then, so text, highlighted and the tests need open to have run.
	 */
	ExerciseDetail detail;

	@Before
	public void setUp() {
		Host.prepare();
		Host.installed();
	}

	ExerciseDetail open(android.os.Parcelable pack) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetail.class).putExtra("Package", pack);
		// setup() takes the screen through create, start and resume, so its timers and loads are
		// already running on return.
		return detail = Robolectric.buildActivity(ExerciseDetail.class, intent).setup().get();
	}

	String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** Opens the workout and waits for its exercise images; true when Start became enabled. */
	boolean loadWorkout(int id, String name) {
		open(new Workout(id, name));
		// Before any download ends, the start layout is showing with its image.
		assertEquals(View.VISIBLE, detail.startLayout.getVisibility());
		assertNotNull(((ImageView) detail.startLayout.findViewById(R.id.ImageView011)).getDrawable());
		// Polls up to 50 rounds of 100 ms, stopping once the exercises arrive or an alert appears,
		// as on a failed download.
		for (int i = 0; i < 50 && detail.exercises.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Host.idle(100);
		}
		// 300 ms more lets the image downloads finish and enable Start; with a failed load it
		// stays disabled and this returns false.
		Host.idle(300);
		return detail.startLayout.findViewById(R.id.PressButton01).isEnabled();
	}

	ExerciseDetail startWorkout(int id, String name) {
		assertTrue(loadWorkout(id, name));
		detail.startLayout.findViewById(R.id.PressButton01).performClick();
		return detail;
	}

	int highlighted() {
		int index = 0;
		for (java.util.ArrayList<android.widget.LinearLayout> group : detail.progress.itemGroups) {
			// Only odd indices 1, 3, 5… in a group count as exercise slots, numbered on across
			// groups: for [[a,b,c,d],[e,f]], b is 0, d is 1 and f is 2. Returns the first yellow
			// slot, or -1 if there is none. A slot whose background is not a ColorDrawable fails
			// the cast.
			for (int i = 1; i < group.size(); i += 2, index++) {
				if (((ColorDrawable) group.get(i).getBackground()).getColor() == Color.YELLOW) {
					return index;
				}
			}
		}
		return -1;
	}

	static String query(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.DATA + "/databases/MHUser.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		StringBuilder text = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Columns are joined by commas and rows run on with no separator, so it is read
				// with single-row or aggregate queries, e.g. "5,1".
				text.append(i == 0 ? "" : ",").append(cursor.getString(i));
			}
		}
		cursor.close();
		db.close();
		return text.toString();
	}

	/** The text the help popup shows in its scroll area. */
	static String helpText(View help) {
		// The help text is the first child of the scroll area.
		return ((TextView) ((ViewGroup) help.findViewById(R.id.ScrollView01)).getChildAt(0)).getText().toString();
	}

	static void swipe(View view, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		// Down at fromX, a move to the midpoint 20 ms later, then up at toX after 40 ms, all at y
		// 100. From 400 to 50 the move goes to 225, a right-to-left drag that shows the next page.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void singleExerciseShowsStepsClockHistoryAndSavesTheSession() {
		open(new Exercise(5, 0, "Lunge"));
		// 1.3 s lets the clock tick at least once.
		Host.idle(1300);
		assertEquals("Lunge", text(R.id.TextView01));
		// Minutes and seconds, e.g. 75,000 ms gives "1:15".
		assertEquals(String.format("%d:%02d", detail.totalMillis / 60000, detail.totalMillis / 1000 % 60), text(R.id.TextView03));
		assertTrue(detail.totalMillis >= 1000);
		// Past an hour the minutes go on to 60 and no hour field appears; "60:01" to "60:03"
		// allows for timing slack.
		detail.totalMillis = 3600000; // past an hour the minutes go on
		Host.idle(1000);
		assertTrue(text(R.id.TextView03), text(R.id.TextView03).matches("60:0[1-3]"));
		// steps with their pictures, which only the image host has
		ViewGroup page = (ViewGroup) ((ViewGroup) detail.viewFlipper.getChildAt(0)).getChildAt(0);
		assertEquals("Stand tall and take a long step forward.", ((TextView) ((ViewGroup) page.getChildAt(1)).getChildAt(1)).getText().toString());
		assertNotNull(((ImageView) page.getChildAt(2)).getDrawable());
		assertNotNull(((ImageView) page.getChildAt(5)).getDrawable());
		assertTrue(detail.getFileStreamPath("lunge2.png").isFile());

		detail.findViewById(R.id.Button02).performClick();
		Intent log = shadowOf(detail).getNextStartedActivity();
		assertEquals(LogSet.class.getName(), log.getComponent().getClassName());
		// Saving a set keeps the session; without one it is deleted on leaving, as the next test
		// shows.
		Robolectric.buildActivity(LogSet.class, log).setup().get().findViewById(R.id.Button01).performClick();

		// Button01 toggles the history: the second click drops historyLayout to null.
		detail.findViewById(R.id.Button01).performClick();
		assertEquals(View.VISIBLE, detail.historyLayout.getVisibility());
		assertEquals("Performed 1 Times", ((TextView) detail.historyLayout.findViewById(R.id.TextView04)).getText().toString());
		// Half the table's child count is asserted to be two.
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.TableLayout01)).getChildCount() / 2);
		detail.findViewById(R.id.Button01).performClick();
		assertEquals(null, detail.historyLayout);

		detail.findViewById(R.id.Button06).performClick();
		Intent results = shadowOf(detail).getNextStartedActivity();
		assertEquals(ResultOverview.class.getName(), results.getComponent().getClassName());
		detail.onBackPressed();
		// Back leaves the session finished = 5 with at least a second of time, read as "5,1".
		assertEquals("5,1", query("SELECT finished,time>=1000 FROM performance WHERE eid=5"));
	}

	@Test
	public void aSessionWithoutSetsIsDeleted() {
		open(new Exercise(1, 0, "Bench Press"));
		// Opening the screen already inserts a performance row, which Back deletes when no set was
		// logged.
		assertEquals("1", query("SELECT count(*) FROM performance"));
		detail.onBackPressed();
		assertEquals("0", query("SELECT count(*) FROM performance"));
	}

	@Test
	public void workoutPagesRestPauseHelpResultsAndSavedSession() {
		startWorkout(1, "Chest Blast");
		assertEquals("Exercise 1 of 3", text(R.id.TextView04));
		assertEquals(0, highlighted());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.LinearLayout08).getVisibility());
		detail.findViewById(R.id.Button02).performClick();
		Intent log = shadowOf(detail).getNextStartedActivity();
		Robolectric.buildActivity(LogSet.class, log).setup().get().findViewById(R.id.Button01).performClick();

		// rest counts in its popup, a tap closes it
		detail.findViewById(R.id.Button04).performClick();
		// The rest popup; its counter is detail.restTimerText.
		Dialog rest = ShadowDialog.getLatestDialog();
		Host.idle(1300);
		assertTrue(detail.restMillis >= 1000);
		// Under a minute the rest counter shows two-digit minutes, e.g. 2,000 ms gives "00:02".
		assertEquals(String.format("00:%02d", detail.restMillis / 1000), detail.restTimerText.getText().toString());
		detail.restMillis = 3600000;
		Host.idle(1000);
		assertTrue(detail.restTimerText.getText().toString().matches("60:0[1-3]"));
		((View) detail.restTimerText.getParent()).performClick();
		assertFalse(rest.isShowing());
		// Idling after the close checks that the workout clock keeps running.
		Host.idle(0);
		Host.idle(1300);
		assertTrue(detail.totalMillis >= 1000);

		// A right-to-left drag moves on one exercise and the highlight follows it.
		swipe(detail.findViewById(R.id.gestures), 400, 50);
		assertEquals("Exercise 2 of 3", text(R.id.TextView04));
		assertEquals(1, highlighted());
		detail.findViewById(R.id.Button06).performClick();
		assertEquals(2, detail.viewFlipper.getDisplayedChild());
		// A left-to-right drag goes back to page 1, and Button05 (previous) then goes back to page
		// 0.
		swipe(detail.findViewById(R.id.gestures), 50, 400);
		detail.findViewById(R.id.Button05).performClick();
		assertEquals("Exercise 1 of 3", text(R.id.TextView04));
		assertEquals(0, highlighted());
		// Three Next clicks from the first of three exercises pass the last one and start the
		// results screen.
		for (int i = 0; i < 3; i++) {
			detail.findViewById(R.id.Button06).performClick();
		}
		Intent results = shadowOf(detail).getNextStartedActivity();
		assertEquals(ResultOverview.class.getName(), results.getComponent().getClassName());
		// The results get the screen's own total time.
		assertEquals(detail.totalMillis, ((Workout) results.getParcelableExtra("Package")).elapsedTime);

		// pause, help over it, close help, exit
		detail.findViewById(R.id.Button03).performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		pause.findViewById(R.id.PressButton01).performClick();
		assertTrue(detail.helpDialog.isShowing());
		assertTrue(helpText(detail.helpDialog.findViewById(R.id.ScrollView01)).contains("Log Set records the reps"));
		detail.helpDialog.findViewById(R.id.PressButton01).performClick();
		assertEquals(View.GONE, detail.helpLayout.getVisibility());
		// Help opened a second time and closed with Back: the pause panel and the progress strip
		// stay visible under it.
		pause.findViewById(R.id.PressButton01).performClick();
		detail.helpDialog.onBackPressed();
		Host.idle(0);
		assertEquals(View.VISIBLE, detail.pauseLayout.getVisibility());
		assertEquals(View.VISIBLE, detail.progress.container.getVisibility());
		// Exit finishes the screen and keeps the workout session: eid -1, wid 1, finished 5, time
		// of at least a second.
		pause.findViewById(R.id.PressButton02).performClick();
		assertTrue(detail.isFinishing());
		assertEquals("1,-1,1,1", query("SELECT finished,eid,wid,time>=1000 FROM performance"));
	}

	@Test
	public void quickTipOnlyWhereTheExerciseHasOne() {
		startWorkout(1, "Chest Blast");
		// The same button is kept across pages, to check that it is turned on and off rather than
		// replaced.
		View details = detail.controlBar.findViewById(R.id.Button01);
		details.performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("Quick Tip", ((TextView) tip.findViewById(R.id.TextView01)).getText().toString());
		assertEquals("Keep your feet flat and your back on the bench.", ((TextView) tip.findViewById(R.id.TextView02)).getText().toString());
		tip.findViewById(R.id.Button01).performClick();
		assertFalse(tip.isShowing());

		detail.findViewById(R.id.Button06).performClick();
		// The second exercise has no tip: the button is disabled and a click raises no new dialog.
		assertFalse(details.isEnabled());
		details.performClick();
		assertTrue(ShadowDialog.getLatestDialog() == tip);
		// back onto a page without a tip the button is still drawn dead
		detail.findViewById(R.id.Button06).performClick();
		detail.findViewById(R.id.Button05).performClick();
		details.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		assertEquals(R.drawable.detailsbtndead, shadowOf(details.getBackground()).getCreatedFromResId());
	}

	@Test
	public void circuitShowsItsIconAndRepeatsFromItsFirstExercise() {
		startWorkout(2, "Leg Circuit");
		// On a circuit's first page the arrow slot shows the circuit icon.
		assertEquals(R.drawable.circuiticon, shadowOf(detail.arrowIcon.getBackground()).getCreatedFromResId());
		detail.findViewById(R.id.Button06).performClick();
		// The repeat icon is hidden on leaving the first page and appears about two seconds later.
		assertEquals(View.GONE, detail.circuitIcon.getVisibility());
		Host.idle(2300);
		assertEquals(View.VISIBLE, detail.circuitIcon.getVisibility());
		// Tapping it returns to exercise 1, page 0 and slot 0, and hides the icon again.
		detail.circuitIcon.performClick();
		assertEquals("Exercise 1 of 3", text(R.id.TextView04));
		assertEquals(0, detail.viewFlipper.getDisplayedChild());
		assertEquals(0, highlighted());
		assertEquals(View.GONE, detail.circuitIcon.getVisibility());

		detail.findViewById(R.id.Button06).performClick();
		detail.findViewById(R.id.Button06).performClick();
		// On the last exercise the arrow slot shows the plain arrow image.
		assertEquals(2, highlighted());
		assertEquals(R.drawable.arrowicon, shadowOf(detail.arrowIcon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aFailedImageDownloadStopsTheWorkoutLoad() {
		Host.server.failingHosts.add("media.example");
		// With the image host failing, Start never becomes enabled and the spinner is hidden
		// behind an alert.
		assertFalse(loadWorkout(2, "Leg Circuit"));
		assertEquals(View.INVISIBLE, detail.startLayout.findViewById(R.id.ProgressBar01).getVisibility());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Could not load Exercise", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}

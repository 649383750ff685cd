/*
 * Drives the app's log screens end to end under Robolectric. setUp resets the environment,
 * installs the app's data and records two finished sessions, and every test then reaches Logs
 * through the home screen's menu. From Logs the tests open Sessions with request code 665, and
 * from Sessions they open SessionReview. The result code 666 then travels back up that chain, so
 * each screen finishes in turn. Assertions read both the widgets' text and MHUser.sqlite directly,
 * so they check what is shown as well as what is stored.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TableLayout;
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
import org.robolectric.shadows.ShadowActivity;

/** Logs (statistics, lb/kg, clear), Sessions (list, delete) and SessionReview (sets, start again). */
@RunWith(RobolectricTestRunner.class)
public class LogsSessionsTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installed();
		twoSessions();
	}

	/**
	 * A Chest Blast workout (Bench Press 10 x 100 lb, 61.5 s), then a single Push Up session
	 * (30.9 s); their performance ids.
	 */
	static int[] twoSessions() throws InterruptedException {
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication(), "MH.sqlite");
		Workout workout = new Workout(1, "");
		// The workout session is started for workout id 1, and its id ties the bench set below to
		// this session.
		workout.sessionId = db.startWorkoutSession(1);
		Exercise bench = new Exercise(1, 0, "");
		bench.sessionId = workout.sessionId;
		bench.workoutEntryId = 1;
		db.insertSet("10", "100", bench);
		// 61 500 ms is stored as the workout's elapsed time when the session is finished.
		workout.elapsedTime = 61500;
		db.finishWorkoutSession(workout);
		// The short pause gives the Push Up session a later start than the workout, which fixes
		// the newest-first order in Sessions.
		Thread.sleep(20);
		Exercise pushUp = new Exercise(2, 0, "");
		pushUp.sessionId = db.startExerciseSession(2);
		db.insertSet("15", "0", pushUp);
		pushUp.elapsedTime = 30900;
		db.finishExerciseSession(pushUp);
		return new int[] { workout.sessionId, pushUp.sessionId };
	}

	@Test
	public void logsFromTheMenuShowsTheStatistics() {
		Logs logs = openLogs();
		// The expected values after setUp are 1, 1 and 2, where 2 matches the two recorded
		// sessions.
		assertEquals("1", text(logs, R.id.TextView06));
		assertEquals("1", text(logs, R.id.TextView08));
		assertEquals("2", text(logs, R.id.TextView10));
		// The test expects 1:31 for 61 500 ms plus 30 900 ms, which is the sum of the whole
		// seconds of each session (61 + 30 = 91 s).
		assertEquals("1:31", text(logs, R.id.TextView12));
	}

	@Test
	public void clearLogsOkayEmptiesAndCancelKeeps() {
		Logs logs = openLogs();
		logs.findViewById(R.id.Button03).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Cancel comes first: the dialog must close, and both the shown count and the two stored
		// sessions must stay.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the posted dismissal and the screen refresh run before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertEquals("1", text(logs, R.id.TextView08));
		assertEquals(2, new WorkoutDatabase(logs, "").getSessions().size());

		logs.findViewById(R.id.Button03).performClick();
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Then Okay: the counts and the total time read as zero, and getSessions returns no rows.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", text(logs, R.id.TextView08));
		assertEquals("0", text(logs, R.id.TextView10));
		assertEquals("0:00", text(logs, R.id.TextView12));
		assertEquals(0, new WorkoutDatabase(logs, "").getSessions().size());
	}

	@Test
	public void sessionsListsNewestFirstAndDeleteRemovesOne() {
		Sessions sessions = openSessions(openLogs());
		TableLayout table = (TableLayout) sessions.findViewById(R.id.TableLayout01);
		assertEquals(4, table.getChildCount()); // two rows, each with its divider
		assertTrue(rowText(table, 0).contains("Push Up"));
		// The newest row carries today's date in MM/dd/yy, because both sessions were recorded
		// during setUp.
		assertTrue(rowText(table, 0).contains(new java.text.SimpleDateFormat("MM/dd/yy").format(new java.util.Date())));
		assertTrue(rowText(table, 2).contains("Chest Blast"));

		// The long click on the first row must be handled, and it opens a context menu shown as a
		// dialog whose first entry is Delete.
		assertTrue(table.getChildAt(0).performLongClick());
		android.app.Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = findList(menu.getWindow().getDecorView());
		assertEquals("Delete", ((TextView) items.getAdapter().getView(0, null, items).findViewById(android.R.id.title)).getText().toString());
		// Deleting the Push Up row removes that row and its divider, leaving 2 children. It also
		// removes the row's set data in pdata (exid 2), while the bench set (exid 1) stays.
		shadowOf(items).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, table.getChildCount());
		assertTrue(rowText(table, 0).contains("Chest Blast"));
		assertEquals(0, count("select * from pdata where exid=2"));
		assertEquals(1, count("select * from pdata where exid=1"));
	}

	@Test
	public void reviewShowsTheSetsInKgAndStartOpensItAgainClosingTheScreens() {
		// This adds one hour to the workout's stored time: 61 500 ms plus 3 600 000 ms is 3 661.5
		// s. The review is expected to show that as 61:01, with minutes past 60 and no hour field.
		UpdaterTest.exec(Host.DATA + "/databases/MHUser.sqlite", "update performance set time=time+3600000 where wid=1");
		Logs logs = openLogs();
		// Clicking CheckBox01 stores true under the default preference key pref, which switches
		// the review to kilograms, so 100 lb appears as 45 Kg.
		logs.findViewById(R.id.CheckBox01).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(logs).getBoolean("pref", false));
		Sessions sessions = openSessions(logs);
		TableLayout list = (TableLayout) sessions.findViewById(R.id.TableLayout01);
		// Index 2 is the Chest Blast row, below the Push Up row and its divider.
		list.getChildAt(2).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(sessions).getNextStartedActivityForResult();
		assertEquals(SessionReview.class.getName(), opened.intent.getComponent().getClassName());

		SessionReview review = Robolectric.buildActivity(SessionReview.class, opened.intent).setup().get();
		assertEquals("Chest Blast", text(review, R.id.TextView01));
		TableLayout lines = (TableLayout) review.findViewById(R.id.TableLayout01);
		assertTrue(rowText(lines, 0).contains("Total Time: 61:01"));
		assertTrue(rowText(lines, 2).contains("Bench Press"));
		assertTrue(rowText(lines, 4).contains("10 Reps"));
		assertTrue(rowText(lines, 4).contains("45 Kg"));

		// Start again opens ExerciseDetail with workout id 1 as the Package extra, and it finishes
		// the review with result code 666.
		review.findViewById(R.id.Button01).performClick();
		Intent again = shadowOf(review).getNextStartedActivity();
		assertEquals(ExerciseDetail.class.getName(), again.getComponent().getClassName());
		assertEquals(1, ((Workout) again.getParcelableExtra("Package")).id);
		assertTrue(review.isFinishing());
		assertEquals(666, shadowOf(review).getResultCode());

		// Passing 666 back makes Sessions finish with the same code. Logs stays open until it too
		// receives 666 from the Sessions it started.
		shadowOf(sessions).receiveResult(opened.intent, 666, new Intent());
		assertTrue(sessions.isFinishing());
		assertEquals(666, shadowOf(sessions).getResultCode());
		assertFalse(logs.isFinishing());
		shadowOf(logs).receiveResult(new Intent(logs, Sessions.class), 666, new Intent());
		assertTrue(logs.isFinishing());
	}

	/**
	 * Menu item 3 on the home screen starts Logs. The recorded intent is then used to build Logs,
	 * because Robolectric does not launch started activities by itself.
	 */
	private static Logs openLogs() {
		WorkoutsM home = Robolectric.buildActivity(WorkoutsM.class).setup().get();
		shadowOf(home).clickMenuItem(3);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(Logs.class, intent).setup().get();
	}

	/**
	 * Button02 starts Sessions for a result with request code 665, which the review chain later
	 * answers.
	 */
	private static Sessions openSessions(Logs logs) {
		logs.findViewById(R.id.Button02).performClick();
		ShadowActivity.IntentForResult started = shadowOf(logs).getNextStartedActivityForResult();
		assertEquals(665, started.requestCode);
		return Robolectric.buildActivity(Sessions.class, started.intent).setup().get();
	}

	/**
	 * Counts the rows a query yields on MHUser.sqlite opened read-only, without going through the
	 * app's own database classes.
	 */
	private static int count(String sql) {
		SQLiteDatabase user = SQLiteDatabase.openDatabase(Host.DATA + "/databases/MHUser.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		Cursor rows = user.rawQuery(sql, null);
		int n = rows.getCount();
		rows.close();
		user.close();
		return n;
	}

	/**
	 * Searches depth-first for the first ListView under a view, which is how the test reaches the
	 * context menu's items. It returns null when there is none.
	 */
	private static ListView findList(android.view.View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the text of every TextView inside one table row, each followed by a space, so asserts
	 * can use contains whatever the row's nesting.
	 */
	private static String rowText(TableLayout table, int index) {
		StringBuilder all = new StringBuilder();
		collect(table.getChildAt(index), all);
		return all.toString();
	}

	private static void collect(android.view.View view, StringBuilder all) {
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), all);
			}
		}
	}
}

/*
 * Robolectric tests of the exercise and workout browse screens, each reached by clicking a
 * home-screen button. Every test resets the app's folders and runs the splash through Host, then
 * opens a screen with fromHome, which follows the intent the home screen really started. The
 * helpers read the expandable list through its adapter: groups flattens headings and children into
 * one string, row builds a child view, and tap expands a group and clicks one child. waitForDetail
 * and paths let the tests watch the background picture downloads, through the started intents and
 * the replacement server's request log.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talvavio.MHLiteWorkouts.R;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browse exercises and browse workouts, each opened from its home-screen button. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * Host.prepare must run before Host.installed: it empties the data folders and starts the
	 * server that the first start then relies on.
	 */
	@Before
	public void setUp() {
		Host.prepare();
		Host.installed();
	}

	/**
	 * Follows a real click, so a button wired to the wrong screen fails the class-name assert. If
	 * nothing was started, started is null and the call fails with a NullPointerException. The
	 * target is built with that same intent so that it gets home's extras.
	 */
	static <T extends Activity> T fromHome(int button, Class<T> type) {
		WorkoutsM home = Robolectric.buildActivity(WorkoutsM.class).setup().get();
		home.findViewById(button).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	static ExpandableListView list(Activity screen) {
		return (ExpandableListView) screen.findViewById(R.id.ExpandableListView01);
	}

	/** "heading: child, child | heading: ..." as the list's adapter gives it. */
	static String groups(Activity screen) {
		// The first group gets no separator and each child is led by a space, then by ", ", e.g.
		// "Arms: Dumbbell Curl | Chest: Bench Press, Push Up"; a group with no children ends in a
		// bare "Heading:".
		ExpandableListAdapter adapter = list(screen).getExpandableListAdapter();
		StringBuilder s = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			s.append(g > 0 ? " | " : "").append(adapter.getGroup(g)).append(":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				s.append(c > 0 ? ", " : " ").append(adapter.getChild(g, c));
			}
		}
		return s.toString();
	}

	static View row(Activity screen, int group, int child) {
		// Asks the adapter for a new view (no convertView), so the row reflects the adapter's data
		// whether or not its group is expanded on screen.
		return list(screen).getExpandableListAdapter().getChildView(group, child, false, null, list(screen));
	}

	static void tap(Activity screen, int group, int child) {
		ExpandableListView list = list(screen);
		// Expanding first puts the child into the flat list, so it has a flat position to click.
		list.expandGroup(group);
		// With groups 0 and 1 collapsed, child 1 of group 2 sits at flat position 4: three
		// headers, then child 0 at 3. The click passes a throwaway view and the child index as the
		// id.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(new View(screen), flat, child);
	}

	/** The ExerciseDetail the screen starts within 5 s (the splash's own start of home is passed over). */
	static Intent waitForDetail(Activity screen) {
		// Up to 50 rounds of 100 ms, about 5 s. Each round drains every started intent and skips
		// those for other screens, so any intent it passes over is gone for later checks. Returns
		// null on timeout.
		for (int i = 0; i < 50; i++) {
			Host.idle(100);
			Intent started;
			while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
				if (started.getComponent().getClassName().equals(ExerciseDetail.class.getName())) return started;
			}
		}
		return null;
	}

	static int overlay(Activity screen) {
		return screen.findViewById(R.id.RelativeLayout02).getVisibility();
	}

	@Test
	public void exercisesFromHomeListBodyPartsWithTheNewestDate() {
		// Flags 0 opens the user database read-write.
		SQLiteDatabase user = SQLiteDatabase.openDatabase(Host.DATA + "/databases/MHUser.sqlite", null, 0);
		// two finished Bench Press sessions, the older first; noon UTC so the day holds in any zone
		user.execSQL("insert into performance (eid, wid, wtitle, tdstart, tdend, time, finished) values (1, 0, 'Bench Press', 1577966400000, 1577966460000, 60, 5)");
		user.execSQL("insert into performance (eid, wid, wtitle, tdstart, tdend, time, finished) values (1, 0, 'Bench Press', 1614859200000, 1614859260000, 60, 5)");
		// Closed before the screen opens, so the screen reads both inserted rows.
		user.close();
		ExercisesBrowse browse = fromHome(R.id.PressButton01, ExercisesBrowse.class);
		// The loading overlay stays hidden until a tap starts a download.
		assertEquals(View.INVISIBLE, overlay(browse));
		assertEquals("Arms: Dumbbell Curl | Chest: Bench Press, Push Up | Legs: 45 Degree Leg Press, Lunge, Squat", groups(browse));
		// Group 1, child 0 is Chest: Bench Press. In the row, child 0 holds the name and child 1
		// the date of the newest of its two sessions.
		ViewGroup bench = (ViewGroup) row(browse, 1, 0);
		assertEquals("Bench Press", ((TextView) ((ViewGroup) bench.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("03/04/21", ((TextView) ((ViewGroup) bench.getChildAt(1)).getChildAt(0)).getText().toString());
		ViewGroup pushUp = (ViewGroup) row(browse, 1, 1);
		// Push Up has no sessions, so its date cell is empty.
		assertEquals("", ((TextView) ((ViewGroup) pushUp.getChildAt(1)).getChildAt(0)).getText().toString());
	}

	@Test
	public void exerciseTabsSwitchAndAzHeadsDigitFourWithHash() {
		ExercisesBrowse browse = fromHome(R.id.PressButton01, ExercisesBrowse.class);
		// ImageButton02 switches to A–Z headings, where a name that starts with a digit goes under
		// "#"; ImageButton01 brings the body-part grouping back.
		browse.findViewById(R.id.ImageButton02).performClick();
		// the locked Deadlift (Back) is in no tab, as the Back Builder workout is in none below
		assertEquals("#: 45 Degree Leg Press | B: Bench Press | D: Dumbbell Curl | L: Lunge | P: Push Up | S: Squat", groups(browse));
		browse.findViewById(R.id.ImageButton01).performClick();
		assertEquals("Arms: Dumbbell Curl | Chest: Bench Press, Push Up | Legs: 45 Degree Leg Press, Lunge, Squat", groups(browse));
	}

	@Test
	public void tappingAnExerciseDownloadsItsPicturesThenOpensIt() {
		ExercisesBrowse browse = fromHome(R.id.PressButton01, ExercisesBrowse.class);
		// Group 2, child 1 is Lunge in the body-part grouping.
		tap(browse, 2, 1); // Legs: Lunge, whose pictures only the image host has
		assertEquals(View.VISIBLE, overlay(browse));
		Intent detail = waitForDetail(browse);
		assertEquals(5, ((Exercise) detail.getParcelableExtra("Package")).exerciseId);
		assertEquals(View.INVISIBLE, overlay(browse));
		// Both pictures are fetched from the image host, in this order, before the detail screen
		// starts.
		assertEquals("[/app/workouts/Appimages/droidImages/lunge1.png, /app/workouts/Appimages/droidImages/lunge2.png]",
				paths("media.example"));
	}

	@Test
	public void backDuringTheLoadHidesTheOverlayStopsTheDownloadsAndKeepsTheTabsWorking() {
		ExercisesBrowse browse = fromHome(R.id.PressButton01, ExercisesBrowse.class);
		// While the test holds this lock the server cannot answer, so the load stays stuck on the
		// first picture until Back has been handled.
		synchronized (Host.server.requests) { // holds the image host's answer to the first picture
			tap(browse, 2, 1);
			Host.idle(300);
			// true means the screen consumed Back.
			assertEquals(true, browse.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		}
		assertEquals(View.INVISIBLE, overlay(browse));
		assertNull(waitForDetail(browse));
		// After the cancel, only the first picture was ever requested, and no detail screen was
		// started.
		assertEquals("[/app/workouts/Appimages/droidImages/lunge1.png]", paths("media.example"));
		browse.findViewById(R.id.ImageButton02).performClick();
		assertEquals("#: 45 Degree Leg Press | B: Bench Press | D: Dumbbell Curl | L: Lunge | P: Push Up | S: Squat", groups(browse));
	}

	@Test
	public void aFailedLoadSaysSo() {
		// Set before the tap so that the very first picture request fails.
		Host.server.failingHosts.add("media.example");
		ExercisesBrowse browse = fromHome(R.id.PressButton01, ExercisesBrowse.class);
		tap(browse, 2, 1);
		assertNull(waitForDetail(browse));
		assertEquals(View.INVISIBLE, overlay(browse));
		assertEquals("Could not load Workout", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void workoutsFromHomeListTheirImagesAndTabsAndOpenTheTappedOne() throws Exception {
		// leglist.png is only on the image host: put it in the app's files as the update leaves it
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("leglist.png", 0)) {
			out.write(Files.readAllBytes(Paths.get("stubs/data/images/leglist.png")));
		}
		WorkoutsBrowse browse = fromHome(R.id.PressButton02, WorkoutsBrowse.class);
		assertEquals("Build Muscle: Chest Blast, Leg Circuit | Lose Fat: Leg Circuit", groups(browse));
		assertNotNull(((ViewGroup) row(browse, 0, 0)).getChildAt(0).getBackground()); // from assets
		assertNotNull(((ViewGroup) row(browse, 0, 1)).getChildAt(0).getBackground()); // from the app's files
		// Button02 shows A–Z headings and Button03 body parts; Button01, pressed at the end,
		// brings back the goal grouping.
		browse.findViewById(R.id.Button02).performClick();
		assertEquals("C: Chest Blast | L: Leg Circuit", groups(browse));
		browse.findViewById(R.id.Button03).performClick();
		assertEquals("Arms: Chest Blast | Chest: Chest Blast | Legs: Leg Circuit", groups(browse));
		// Group 2, child 0 is Legs: Leg Circuit in the body-part grouping.
		tap(browse, 2, 0);
		Intent detail = shadowOf(browse).getNextStartedActivity();
		assertEquals(ExerciseDetail.class.getName(), detail.getComponent().getClassName());
		// Read through delivered, so the Workout is the parceled copy that the started screen
		// would get.
		Workout tapped = (Workout) LogSetResultsTest.delivered(detail).getParcelableExtra("Package");
		assertEquals(2, tapped.id);
		// The assert uses the three-argument form, a comparison with zero tolerance.
		assertEquals(2, tapped.purchased, 0); // free, as the list read it
		browse.findViewById(R.id.Button01).performClick();
		assertEquals("Build Muscle: Chest Blast, Leg Circuit | Lose Fat: Leg Circuit", groups(browse));
	}

	/**
	 * Lists the request paths in the order requestsTo returns them, e.g. "[a, b]", or "[]" when
	 * there are none; length > 1 means an item has already followed the "[".
	 */
	static String paths(String host) {
		StringBuilder s = new StringBuilder("[");
		for (com.example.replacement.ReplacementServer.Request r : Host.server.requestsTo(host)) {
			s.append(s.length() > 1 ? ", " : "").append(r.path);
		}
		return s.append("]").toString();
	}
}

/*
 * Checks the app's start through the splash activity Workouts. On a first start the splash copies
 * the two databases and records a device token, a later start leaves the copy alone, and a failed
 * copy shows an error whose OK button closes the splash. Each test resets the environment and lets
 * the splash hand over to WorkoutsM after idling. The first test also renders the home screen to
 * target/home.png.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.talvavio.MHLiteWorkouts.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: Workouts on a first and a second start, through the splash to the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void firstStartCopiesTheDatabasesAndOpensHome() throws Exception {
		Workouts splash = Host.firstStart().get();
		assertTrue(new File(Host.DATA + "/databases/MH.sqlite").exists());
		assertTrue(new File(Host.DATA + "/databases/MHUser.sqlite").exists());
		assertEquals(1, count(Host.DATA + "/databases/MHUser.sqlite", "SELECT * FROM appstate WHERE name='deviceToken'"));
		// only the Back Builder workout (not free, pack not bought) and its Deadlift stay locked
		assertEquals(0, count(Host.DATA + "/databases/MH.sqlite", "SELECT * FROM workouts WHERE (purchased=0) <> (id=3)"));
		assertEquals(0, count(Host.DATA + "/databases/MH.sqlite", "SELECT * FROM exercises WHERE (purchased=0) <> (id=8)"));
		Host.runStartedServices();

		// After idling 4500 ms, the splash must have started WorkoutsM and be finishing.
		Host.idle(4500);
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(WorkoutsM.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The home screen is built from the splash's intent, and its button labels are printed to
		// the test output.
		WorkoutsM menu = Robolectric.buildActivity(WorkoutsM.class, home).setup().get();
		View root = menu.getWindow().getDecorView();
		StringBuilder shows = new StringBuilder("Home shows:");
		for (int id : new int[] { R.id.PressButton01, R.id.PressButton02, R.id.Button01 }) {
			shows.append(" [").append(((Button) menu.findViewById(id)).getText()).append("]");
		}
		System.out.println(shows);
		// Native graphics mode makes this draw real pixels. The decor view is measured and laid
		// out at exactly 480 x 800, then drawn into the bitmap and saved as a PNG.
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	@Test
	public void secondStartSkipsTheCopy() throws Exception {
		Host.firstStart();
		File main = new File(Host.DATA + "/databases/MH.sqlite");
		long copied = main.lastModified();
		// Waiting over a second makes any second copy show up in lastModified, even on file
		// systems that keep only whole-second times.
		Thread.sleep(1100);
		Workouts again = Host.firstStart().get();
		// An unchanged time shows the second start did not copy MH.sqlite again, yet the splash
		// still reaches the home screen.
		assertEquals(copied, main.lastModified());
		Host.idle(4500);
		assertEquals(WorkoutsM.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedCopyShowsTheErrorAndOkCloses() throws Exception {
		// For each database, the environment is reset and a directory is made at its path, so the
		// copy to that name fails. MHUser.sqlite is tried first, then MH.sqlite.
		for (String name : new String[] { "MHUser.sqlite", "MH.sqlite" }) {
			Host.prepare();
			new File(Host.DATA + "/databases/" + name).mkdir();
			Workouts splash = Host.firstStart().get();
			android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
			assertTrue(alert.isShowing());
			alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle(0);
			assertTrue(splash.isFinishing());
		}
	}

	/**
	 * Returns the number of rows a query yields on a database opened read-only.
	 */
	static int count(String path, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		int n = cursor.getCount();
		cursor.close();
		db.close();
		return n;
	}
}

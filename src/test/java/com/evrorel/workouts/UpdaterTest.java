/*
 * Runs the Updater service that the splash starts against the local test server, Host.server, and
 * checks the content update by reading MH.sqlite and MHUser.sqlite directly. runUpdater polls
 * until four things hold: no UpdaterThread is alive, the sload preference is set, the temporary
 * tMH.sqlite is gone, and MH.sqlite holds the expected version. The tests cover a newer version
 * installed with purchases, renamed titles and images. They also cover the same version leaving
 * everything unchanged, and an unreachable server leaving the app working.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.example.replacement.ReplacementServer;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily content update: the Updater service Workouts starts, against the replacement update server. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
	/**
	 * Paths of the content database and the user database inside the app's data directory.
	 */
	static final String MAIN = Host.DATA + "/databases/MH.sqlite", USER = Host.DATA + "/databases/MHUser.sqlite";
	Application app;

	@Before
	public void setUp() {
		Host.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void newerContentIsInstalledWithPurchasesTitlesAndImages() throws Exception {
		Host.firstStart();
		// A purchase of pack 100 and a logged Bench Press session with one set are recorded before
		// the update. The update must keep the purchase and rename the logged title.
		exec(USER, "insert into purchases (applID,date) values (100,'2011-05-01')");
		exec(USER, "insert into performance (id,eid,wid,wtitle,tdstart,time,finished) values (1,1,-1,'Bench Press',1000,60000,5)");
		exec(USER, "insert into pdata (pid,exid,einwid,setno,reps,weight,time) values (1,1,0,1,10,65,1000)");
		runUpdater("2");

		ReplacementServer.Request check = Host.server.requestsTo("updates.example").get(0);
		// Requests 0 and 1 are the version check and the download, and both must be secure.
		assertTrue(check.secure && Host.server.requestsTo("updates.example").get(1).secure); // check and download
		assertEquals("1", check.params.get("myVersion"));
		assertEquals("355000000000001", check.params.get("deviceToken"));
		// After the update, MH.sqlite reports version 2 and has exercise 7, which the version 1
		// content lacks, as assertUnchanged shows.
		assertEquals("2", value(MAIN, "select value from appstate where name='version'"));
		assertEquals("Overhead Press", value(MAIN, "select title from exercises where id=7"));
		// pack 100 was bought: its workout and exercises are 1; the rest is free (2)
		assertEquals("1", value(MAIN, "select purchased from workouts where id=1"));
		assertEquals("1", value(MAIN, "select purchased from exercises where id=7"));
		assertEquals("2", value(MAIN, "select purchased from workouts where id=2"));
		assertEquals("2", value(MAIN, "select purchased from exercises where id=4"));
		assertEquals("0", value(MAIN, "select purchased from workouts where id=3")); // Back Builder stays locked
		assertEquals("0", value(MAIN, "select purchased from exercises where id=8"));
		assertEquals("Barbell Bench Press", value(USER, "select wtitle from performance where id=1"));
		// the host-only workout images are now in the app's files; asset ones are not fetched
		assertTrue(app.getFileStreamPath("leglist.png").length() > 0);
		assertTrue(app.getFileStreamPath("legscreen.png").length() > 0);
		assertFalse(app.getFileStreamPath("chestlist.png").exists());
		// The temporary download tMH.sqlite must be removed once the new content is installed.
		assertFalse(new File(Host.DATA + "/databases/tMH.sqlite").exists());
	}

	@Test
	public void sameVersionChangesNothing() throws Exception {
		// Serving the bundled asset database gives the server the same version 1 as the installed
		// content, so the check needs no download: one request, with status 200.
		Host.server.contentFile = new File("src/main/assets/MH.sqlite");
		Host.firstStart();
		runUpdater("1");
		assertEquals(200, Host.server.requestsTo("updates.example").get(0).status);
		assertEquals(1, Host.server.requestsTo("updates.example").size());
		assertUnchanged();
		// the service destroyed, then created again in the same process, checks again
		Robolectric.buildService(Updater.class).create().destroy();
		Robolectric.buildService(Updater.class).create();
		for (int i = 0; i < 50 && Host.server.requestsTo("updates.example").size() < 2; i++) {
			Host.idle(100);
		}
		assertEquals(2, Host.server.requestsTo("updates.example").size());
	}

	@Test
	public void unreachableServerChangesNothingAndTheAppGoesOn() throws Exception {
		// Binding to port 0 and then closing gives a local port with nothing listening. Pointing
		// https.proxyPort at it makes the update's connections fail, and the finally block points
		// it back at the test server.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			Workouts splash = Host.firstStart().get();
			runUpdater("1");
			Host.idle(4500);
			// Even without a server, the splash still starts WorkoutsM.
			assertEquals(WorkoutsM.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.setProperty("https.proxyPort", String.valueOf(Host.server.port));
		}
		// No request reached the server, and no content changed.
		assertTrue(Host.server.requestsTo("updates.example").isEmpty());
		assertUnchanged();
	}

	/**
	 * Describes the installed version 1 content: version 1, no exercise 7, the original Bench
	 * Press title, no downloaded images and no temporary database.
	 */
	private void assertUnchanged() {
		assertEquals("1", value(MAIN, "select value from appstate where name='version'"));
		assertNull(value(MAIN, "select title from exercises where id=7"));
		assertEquals("Bench Press", value(MAIN, "select title from exercises where id=1"));
		assertFalse(app.getFileStreamPath("leglist.png").exists());
		assertFalse(new File(Host.DATA + "/databases/tMH.sqlite").exists());
	}

	/** Creates the started Updater and waits until its check thread is done and MH.sqlite has the version. */
	private void runUpdater(String version) throws Exception {
		// Polls up to 150 times, idling 100 ms each time. The service counts as running while
		// sload is not set, tMH.sqlite exists, the version is not yet the expected one, or any
		// live thread is an UpdaterThread. After the last try the method returns without failing,
		// leaving the caller's asserts to report the state.
		Host.runStartedServices();
		for (int i = 0; i < 150; i++) {
			Host.idle(100);
			boolean running = !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sload", false)
					|| new File(Host.DATA + "/databases/tMH.sqlite").exists()
					|| !version.equals(value(MAIN, "select value from appstate where name='version'"));
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				running |= t instanceof UpdaterThread && t.isAlive();
			}
			if (!running) {
				return;
			}
		}
	}

	/**
	 * Runs one write statement on a database opened read-write, then closes it; LogsSessionsTest
	 * uses it as well.
	 */
	static void exec(String path, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query yields no row;
	 * assertUnchanged relies on that null for the missing exercise.
	 */
	static String value(String path, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		String v = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		db.close();
		return v;
	}
}

/*
 * Robolectric tests of the e-mail logs screen and the About screen, checked against what the
 * replacement server receives. setUp makes two logged sessions through LogsSessionsTest and
 * backdates them to 40 and 10 days ago, so a thirty-day range keeps only the newer one. send
 * clicks Send, waits for the progress bar to hide and returns the one mail that the send added.
 * waitFor polls while Host.idle runs the background threads and the main looper. openAbout reaches
 * About through the home menu.
 */
package com.evrorel.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.example.replacement.ReplacementServer;
import com.talvavio.MHLiteWorkouts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** E-mail logs (range, address, CSV to the logs server) and About (newsletter, support mail, privacy). */
@RunWith(RobolectricTestRunner.class)
public class EmailAboutTest {

	/**
	 * Milliseconds in a day, 86,400,000, kept as long: 40 * DAY is 3,456,000,000, beyond the int
	 * maximum of 2,147,483,647.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Host.installed();
		// the Chest Blast workout 40 days ago and the single Push Up session 10 days ago
		int[] sessions = LogsSessionsTest.twoSessions();
		SQLiteDatabase user = SQLiteDatabase.openDatabase(Host.DATA + "/databases/MHUser.sqlite", null, 0);
		long now = System.currentTimeMillis();
		user.execSQL("update performance set tdstart=? where id=?", new Object[] { now - 40 * DAY, sessions[0] });
		user.execSQL("update performance set tdstart=? where id=?", new Object[] { now - 10 * DAY, sessions[1] });
		user.close();
	}

	@Test
	public void emailLogsFromLogsSendsEverySessionAndRemembersTheAddress() {
		WorkoutsM home = Robolectric.buildActivity(WorkoutsM.class).setup().get();
		// Menu item 3 opens Logs, whose Button01 starts EmailLogs for a result.
		shadowOf(home).clickMenuItem(3);
		Logs logs = Robolectric.buildActivity(Logs.class, shadowOf(home).getNextStartedActivity()).setup().get();
		logs.findViewById(R.id.Button01).performClick();
		ShadowActivity.IntentForResult started = shadowOf(logs).getNextStartedActivityForResult();
		EmailLogs screen = Robolectric.buildActivity(EmailLogs.class, started.intent).setup().get();
		// The field is empty before any address has been sent.
		assertEquals("", field(screen).getText().toString());

		field(screen).setText("me@mail.example");
		ReplacementServer.Mail mail = send(screen);
		assertEquals("me@mail.example", mail.to);
		// The attachment is named after the device id that Host.prepare sets.
		assertEquals("355000000000001.csv", mail.attachmentName);
		assertTrue(mail.csv.contains("Chest Blast,EXERCISE,SET,REPS,WEIGHT"));
		assertTrue(mail.csv.contains("Push Up,EXERCISE,SET,REPS,WEIGHT"));

		// A new screen with no intent still shows the address, so it is kept between screen
		// instances.
		EmailLogs again = Robolectric.buildActivity(EmailLogs.class).setup().get();
		assertEquals("me@mail.example", field(again).getText().toString());
	}

	@Test
	public void thirtyDaysSendsOnlyTheSessionsOfTheLastThirtyDaysOnEachSend() {
		EmailLogs screen = Robolectric.buildActivity(EmailLogs.class).setup().get();
		field(screen).setText("me@mail.example");
		// Button02 picks the thirty-day range; the loop checks that each later send, even with a
		// new address, still applies it.
		screen.findViewById(R.id.Button02).performClick();
		for (String to : new String[] { "me@mail.example", "friend@mail.example" }) {
			field(screen).setText(to);
			ReplacementServer.Mail mail = send(screen);
			assertEquals(to, mail.to);
			assertTrue(mail.csv, mail.csv.contains("Push Up"));
			assertFalse(mail.csv, mail.csv.contains("Chest Blast"));
		}
	}

	@Test
	public void aFailedSendSaysTheLogsWereNotSent() {
		Host.server.failingHosts.add("logs.example");
		EmailLogs screen = Robolectric.buildActivity(EmailLogs.class).setup().get();
		field(screen).setText("me@mail.example");
		screen.findViewById(R.id.Button06).performClick();
		// Waits for the first dialog, which the failed send raises from the background.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(latestMessage().startsWith("Sorry, your logs could not be sent."));
		// The progress bar is hidden again after a failure.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.ProgressBar01).getVisibility());
	}

	@Test
	public void aboutFromTheMenuSignsUpForTheNewsletter() {
		About about = openAbout();
		field(about).setText("me@mail.example");
		about.findViewById(R.id.Button03).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("[me@mail.example]", Host.server.newsletterAddresses.toString());
		assertTrue(Host.server.requestsTo("newsletter.example").get(0).secure);
		assertEquals("Thank you for subscribing to the newsletter.", latestMessage());
		// Confirming the dialog; Host.idle(0) then runs the posted dismissal before the check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void anInvalidAddressIsNotPosted() {
		About about = openAbout();
		// The address has no dot after the "@" and is refused before any request is made.
		field(about).setText("me@mail");
		about.findViewById(R.id.Button03).performClick();
		assertEquals("Please enter a valid e-mail address", latestMessage());
		// Gives any background post time to reach the server, so an empty request list really
		// shows that none was sent.
		Host.idle(300);
		assertTrue(Host.server.requestsTo("newsletter.example").isEmpty());
	}

	@Test
	public void aRefusedPostShowsTheCouldNotConnectDialog() {
		Host.server.failingHosts.add("newsletter.example");
		About about = openAbout();
		field(about).setText("me@mail.example");
		about.findViewById(R.id.Button03).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(latestMessage().startsWith("Sorry, you're not currently able to connect to the Internet."));
		assertTrue(Host.server.newsletterAddresses.isEmpty());
	}

	@Test
	public void supportMailOpensTheComposerAndPrivacyThePage() {
		About about = openAbout();
		about.findViewById(R.id.Button02).performClick();
		// Button02 starts the mail composer and Button01 opens the privacy page in a viewer.
		assertEquals(Intent.ACTION_SEND, shadowOf(about).getNextStartedActivity().getAction());
		about.findViewById(R.id.Button01).performClick();
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.publisher.example/your-privacy-rights", page.getDataString());
	}

	private static ReplacementServer.Mail send(EmailLogs screen) {
		View progress = screen.findViewById(R.id.ProgressBar01);
		// The count taken before the click makes get(sent) the mail from this send, and the assert
		// below requires exactly one new mail.
		int sent = Host.server.mails.size();
		screen.findViewById(R.id.Button06).performClick();
		// The bar is shown at once, in the click itself, before any background work ends.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.INVISIBLE);
		assertEquals(sent + 1, Host.server.mails.size());
		return Host.server.mails.get(sent);
	}

	private static About openAbout() {
		WorkoutsM home = Robolectric.buildActivity(WorkoutsM.class).setup().get();
		// Menu item 4 starts About.
		shadowOf(home).clickMenuItem(4);
		return Robolectric.buildActivity(About.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static EditText field(android.app.Activity activity) {
		return (EditText) activity.findViewById(R.id.EditText01);
	}

	private static String latestMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void waitFor(java.util.function.BooleanSupplier done) {
		// At most 100 rounds of 100 ms, about 10 s, stopping early once done is true; the final
		// assert fails the test on a timeout.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Host.idle(100);
		}
		assertTrue(done.getAsBoolean());
	}
}

/*
 * Drives the ad module end to end under Robolectric and checks what it leaves behind: the
 * activities it starts, the requests ReplacementServer recorded, the Flurry log, and the
 * preferences and files the module keeps. Before each test, setUp prepares the host, drops the
 * module singletons and empties the shared Flurry log, so no state carries over between tests. The
 * helpers build on each other: startModule launches TestAd, emailOffer opens the alert that launch
 * started, and submit types an address into that alert and presses Yes.
 */
package com.talvavio.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorel.workouts.Host;
import com.evrorel.workouts.TestAd;
import com.evrorel.workouts.WorkoutsM;
import com.example.replacement.ReplacementServer;
import com.flurry.android.FlurryAgent;
import com.google.ads.GoogleAdView;
import com.talvavio.MHLiteWorkouts.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Offers, ads, launch metrics and analytics, from the module's start in TalvavioActivity. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

	/**
	 * The exact launch-metrics URL the module stores when delivery fails;
	 * undeliveredMetricsKeptAndSentFirstNextStart compares the saved file line against it.
	 */
	static final String METRICS = "http://metrics.example/cm?tid=1&ci=90010000&pi=MHLiteWorkouts%3ALaunch&cg=Android";

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// The module singletons are static, so without this reset an AdModuleManager or
		// MetricsReporter from an earlier test in the same JVM would be reused.
		newProcess();
		// The log is static too; clearing it keeps an earlier test's startSession entry from
		// passing homeFetchesConfigAndShowsDueOfferOnce.
		FlurryAgent.log.clear();
	}

	/** A new app process: the module's singletons start over. */
	static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { AdModuleManager.class, MetricsReporter.class }) {
			// getDeclaredField throws NoSuchFieldException if either class has no field named
			// instance, which fails every test in setUp.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** The next activity of the given class the activity started, or null. */
	static Intent started(Activity activity, Class<?> type) {
		Intent intent;
		// getNextStartedActivity removes each intent it returns, so intents for other classes are
		// dropped on the way; if A then B was started, started(activity, B) also discards A.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (intent.getComponent().getClassName().equals(type.getName())) return intent;
		}
		return null;
	}

	/**
	 * TestAd's ad view starts the module (and its fetch) in onCreate. Back within 15 minutes, so
	 * onResume does not start a second fetch should the first be done already.
	 */
	static TestAd startModule() {
		// Marks the last fetch as made now, so the 15-minute window counts from this moment;
		// homeFetchesConfigAndShowsDueOfferOnce moves it back to force a second fetch.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("TalvavioModule_Time", System.currentTimeMillis()).commit();
		TestAd screen = Robolectric.buildActivity(TestAd.class).setup().get();
		Host.idle(1500);
		return screen;
	}

	static TalvavioAlertActivity emailOffer() throws Exception {
		// The intent TestAd's first module start produced for the alert, holding the offer as the
		// "Package" extra.
		Intent offer = started(startModule(), TalvavioAlertActivity.class);
		return Robolectric.buildActivity(TalvavioAlertActivity.class, offer).setup().get();
	}

	static void submit(TalvavioAlertActivity alert, String email) {
		((EditText) alert.findViewById(R.id.alertemail)).setText(email);
		alert.findViewById(R.id.alertbuttonyes).performClick();
		// Gives the sign-up post and the thumbnail load time to answer before the caller asserts.
		Host.idle(1500);
	}

	static int thumbnailFetches() {
		int count = 0;
		// Only newsletter.png on images.example counts, so a second showing served from the cache
		// leaves the total unchanged.
		for (ReplacementServer.Request r : Host.server.requestsTo("images.example")) {
			if (r.path.endsWith("/newsletter.png")) count++;
		}
		return count;
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeFetchesConfigAndShowsDueOfferOnce() throws Exception {
		Host.installed();
		ActivityController<WorkoutsM> home;
		// Collections.synchronizedList locks on the list itself, so the server thread blocks at
		// requests.add until this block ends; the config answer therefore cannot arrive before
		// setup() has created, started and resumed home.
		synchronized (Host.server.requests) { // holds the config server's answer until home has resumed
			home = Robolectric.buildActivity(WorkoutsM.class).setup();
		}
		Host.idle(1500);
		assertTrue(FlurryAgent.log.contains("startSession MHLITEWORKOUTSANDROID"));
		assertEquals(1, Host.server.requestsTo("magazine.example").size());
		// secure is true only for requests that came through CONNECT and TLS, so this shows the
		// config was fetched over https.
		assertTrue(Host.server.requestsTo("magazine.example").get(0).secure);
		Intent offer = started(home.get(), TalvavioAlertActivity.class);
		TalvavioAlertData data = offer.getParcelableExtra("Package");
		assertEquals(1, data.alertId);
		// Offer 1 is recorded as presented, so later loads must not show it again.
		assertEquals(Arrays.asList("1"), AdModuleManager.readFileLines("TalvavioAdModuleOffersPresented.txt", home.get()));

		// Back after 16 minutes away: the config is fetched again; offer 1 was shown, offer 2 (trigger 3) is not due.
		home.pause();
		// 16 * 60000 = 960000 ms, one minute past the 15-minute window, so resume fetches the
		// config again and the count reaches 2.
		PreferenceManager.getDefaultSharedPreferences(home.get()).edit()
				.putLong("TalvavioModule_Time", System.currentTimeMillis() - 16 * 60000).commit();
		home.resume();
		Host.idle(1500);
		assertEquals(2, Host.server.requestsTo("magazine.example").size());
		assertNull(started(home.get(), TalvavioAlertActivity.class));
		home.stop();
		// Stopping the activity ends the Flurry session.
		assertTrue(FlurryAgent.log.contains("endSession"));
	}

	@Test
	public void offerTriggerRule() throws Exception {
		// Two loads earlier: on the third both offers are due; one is shown per load, each only once.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("TalvavioAdModuleApplicationRuns", 2).commit();
		// startModule also stores the fetch time, so this load counts as a third run without
		// triggering a second fetch.
		TestAd screen = startModule();
		assertEquals(1, ((TalvavioAlertData) started(screen, TalvavioAlertActivity.class).getParcelableExtra("Package")).alertId);
		AdModuleManager manager = AdModuleManager.getInstance(screen);
		// Each call started at most one alert: offer 2 on the first, and nothing on the second
		// once offers 1 and 2 have both been shown.
		manager.showNextOffer();
		Intent link = started(screen, TalvavioAlertActivity.class);
		assertEquals(2, ((TalvavioAlertData) link.getParcelableExtra("Package")).alertId);
		manager.showNextOffer();
		assertNull(started(screen, TalvavioAlertActivity.class));

		// The link offer's Yes opens its url.
		TalvavioAlertActivity alert = Robolectric.buildActivity(TalvavioAlertActivity.class, link).setup().get();
		// Link offers have no address to collect, so the e-mail field is hidden.
		assertEquals(View.GONE, alert.findViewById(R.id.alertemail).getVisibility());
		alert.findViewById(R.id.alertbuttonyes).performClick();
		assertEquals("http://app.example/mhworkouts", shadowOf(alert).getNextStartedActivity().getDataString());
	}

	@Test
	public void emailOfferPostsAddressAndThanks() throws Exception {
		TalvavioAlertActivity alert = emailOffer();
		assertEquals("Free Fitness Newsletter", shown(alert, R.id.alerttitle));
		submit(alert, "reader@example.com");
		assertNotNull(((ImageView) alert.findViewById(R.id.alertimage)).getDrawable());
		assertEquals(1, thumbnailFetches());
		assertEquals(Arrays.asList("reader@example.com"), Host.server.signups);
		ReplacementServer.Request post = Host.server.requestsTo("signup.example").get(0);
		// offerId and keycode arrive as decoded form parameters of the post to signup.example.
		assertEquals("2001", post.params.get("offerId"));
		assertEquals("MHWLITE", post.params.get("keycode"));
		// The servlet answered with Talvavio-Status=999, which the alert shows as its thanks text.
		assertEquals("Thank you for signing up!", shown(alert, R.id.alerterror));
		// The alert closes itself some time after the thanks appear; 3100 ms is enough for it to
		// be finishing.
		Host.idle(3100);
		assertTrue(alert.isFinishing());

		// Shown again, the thumbnail comes from the cache.
		alert = Robolectric.buildActivity(TalvavioAlertActivity.class, alert.getIntent()).setup().get();
		// A short idle is enough here because the image comes from the cache and not the network.
		Host.idle(100);
		assertNotNull(((ImageView) alert.findViewById(R.id.alertimage)).getDrawable());
		assertEquals(1, thumbnailFetches());
	}

	@Test
	public void badOrRefusedAddressShowsError() throws Exception {
		TalvavioAlertActivity alert = emailOffer();
		// "reader" has no @, so the app's own check rejects it and nothing reaches signup.example.
		submit(alert, "reader");
		assertEquals("Please enter a valid email address.", shown(alert, R.id.alerterror));
		assertEquals(0, Host.server.requestsTo("signup.example").size());

		// Passes the app's pattern, refused by the sign-up server.
		submit(alert, "reader@example.c0m");
		assertEquals(1, Host.server.requestsTo("signup.example").size());
		// "c0m" fails the servlet's [A-Za-z]{2,} ending, so it replies HTTP 200 with
		// Talvavio-Status=400 in the body, and the alert shows its error text.
		assertEquals("error, try again", shown(alert, R.id.alerterror));
		// Yes stays enabled after a refusal so the reader can try again.
		assertTrue(alert.findViewById(R.id.alertbuttonyes).isEnabled());
		alert.findViewById(R.id.alertbuttonno).performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void bannerFromAdtestLayoutShowsAd() throws Exception {
		TestAd screen = Robolectric.buildActivity(TestAd.class).setup().get();
		Host.idle(100);
		// The first child of the content frame is the root of TestAd's inflated layout.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		GoogleAdView ad = (GoogleAdView) ((TalvavioAdView) root.getChildAt(0)).getChildAt(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// DoubleClickSpec adds iu, then sp only when a size profile is set, then sz; sz at index 2
		// means index 1 holds the size profile.
		assertEquals("iu=talvavio.mhliteworkouts.android;sz=320x50", ad.parameters.get(0).toString());
		assertEquals("sz=320x50", ad.parameters.get(2).toString());
	}

	@Test
	public void fullScreenAdOpensAndCloses() throws Exception {
		TestAd screen = Robolectric.buildActivity(TestAd.class).setup().get();
		// adType "2" makes the view start TalvavioAdActivity instead of showing the ad inline.
		screen.setContentView(new TalvavioAdView(screen,
				Robolectric.buildAttributeSet().addAttribute(R.attr.adType, "2").build()));
		Host.idle(100);
		Intent full = started(screen, TalvavioAdActivity.class);
		TalvavioAdActivity ad = Robolectric.buildActivity(TalvavioAdActivity.class, full).setup().get();
		Host.idle(100);
		ViewGroup layout = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		// The full-screen activity asks for a 320x480 ad, against 320x50 for the banner.
		assertEquals("sz=320x480", ((GoogleAdView) layout.getChildAt(0)).parameters.get(2).toString());
		assertFalse(ad.isFinishing());
		((Button) layout.getChildAt(1)).performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void launchMetricsDelivered() throws Exception {
		startModule();
		List<ReplacementServer.Request> sent = Host.server.requestsTo("metrics.example");
		assertEquals(1, sent.size());
		assertEquals("355000000000001", sent.get(0).params.get("deviceId"));
		// metrics.example answers 200 to every request unless the host is listed in failingHosts.
		assertEquals(200, sent.get(0).status);
	}

	@Test
	public void undeliveredMetricsKeptAndSentFirstNextStart() throws Exception {
		// Every request to this host now gets a 500, so the launch report cannot be delivered.
		Host.server.failingHosts.add("metrics.example");
		startModule();
		assertEquals(Arrays.asList(METRICS),
				AdModuleManager.readFileLines("CoreMetricsOutstandingRequests.txt", RuntimeEnvironment.getApplication()));

		// clear also empties failingHosts, so the next delivery succeeds.
		Host.server.clear();
		// Only the singletons are reset; the outstanding-requests file stays, as it would across
		// an app restart.
		newProcess();
		startModule();
		// Two requests: the saved one from the failed start and this start's own launch report.
		assertEquals(2, Host.server.requestsTo("metrics.example").size());
		// The file is emptied once the saved request has been delivered.
		assertEquals(0,
				AdModuleManager.readFileLines("CoreMetricsOutstandingRequests.txt", RuntimeEnvironment.getApplication()).size());
	}
}

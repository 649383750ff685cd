package com.evrorel.workouts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.example.replacement.ReplacementServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part, as a device gives it: the app's data folders under /data/data, a device id, a
 * connected network, the services the app started, the main looper run after timers and threads,
 * and the replacement server for the example hosts. Nothing of the app's own work is done here.
 */
public final class Host {
	public static final String DATA = "/data/data/com.talvavio.MHLiteWorkouts";
	public static ReplacementServer server;

	private Host() {
	}

	public static void prepare() {
		for (String dir : new String[] { "databases", "files", "cache" }) {
			File folder = new File(DATA, dir);
			delete(folder);
			folder.mkdirs();
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000000000001");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		server = ReplacementServer.startForThisJvm();
		server.clear();
	}

	/** Runs the app's own first start (Workouts' onCreate copies the databases), the splash left running. */
	public static ActivityController<Workouts> firstStart() {
		return Robolectric.buildActivity(Workouts.class).setup();
	}

	/** The app once opened: its first start run through the splash to home, home not yet built. */
	public static void installed() {
		Workouts splash = firstStart().get();
		idle(4500);
		shadowOf(splash).getNextStartedActivity();
	}

	/** Lets ms of real time pass for timers and threads, then runs what they posted to the main looper. */
	public static void idle(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Creates and starts each service the app started, as the device would. */
	public static List<Service> runStartedServices() throws ClassNotFoundException {
		List<Service> started = new ArrayList<Service>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			started.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
		}
		return started;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

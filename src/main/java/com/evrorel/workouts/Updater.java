/*
 * A started-only service whose creation schedules UpdaterTimerTask at once and then daily on a
 * static timer that onDestroy cancels. When checkForUpdates learns of a newer database, the file
 * is streamed into the temporary tMH.sqlite and the post-update steps run on it.
 * renameTempDatabase then puts the file in place.
 */
package com.evrorel.workouts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mycompany.net.XmlRequest;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Timer;

import org.w3c.dom.Document;

public class Updater extends Service {
	static Timer timer;
	
	// Asks the update server whether a newer database is available and installs it.
	static void checkForUpdates(Updater updater) {
		WorkoutDatabase db = new WorkoutDatabase(updater);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(updater);
		// The device token is inserted only on the first check, and the "sload" flag is committed
		// afterwards so later checks skip this step.
		if (!settings.getBoolean("sload", false)) {
			db.insertDeviceToken();
			SharedPreferences.Editor ed = settings.edit();
			ed.putBoolean("sload", true);
			ed.commit();
		}
		// The installed database version is sent as myVersion, together with the device ID and the
		// stored device token.
		int version = db.getDatabaseVersion();
		Hashtable params = new Hashtable();
		params.put("DID", ((TelephonyManager) updater.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		params.put("myVersion", String.valueOf(version));
		params.put("appVersion", "1.2.2");
		params.put("app", "MHWLite");
		params.put("deviceToken", db.getAppState("deviceToken").get("value"));
		XmlRequest request = new XmlRequest("https://updates.example/app/updateXML.php");
		request.setParameters(params);
		Document document = request.fetchDocument();
		if (document != null) {
			String answer = document.getElementsByTagName("ShouldUpdate").item(0).getAttributes().getNamedItem("ANS")
					.getNodeValue();
			Log.v("Database Update", "" + answer);
			// Only an ANS value of 1 starts the download; any other number leaves the current
			// database untouched.
			if (Integer.valueOf(answer).intValue() == 1) {
				try {
					// The download address is the text of the first child node of the first
					// ShouldUpdate element.
					String address = document.getElementsByTagName("ShouldUpdate").item(0).getChildNodes().item(0)
							.getNodeValue();
					Log.v("URL", address);
					URL url = new URL(address);
					WorkoutDatabase tempDb = new WorkoutDatabase(updater, "tMH.sqlite");
					URLConnection connection = url.openConnection();
					connection.setRequestProperty("Content-Language", "en-US");
					connection.setRequestProperty("User-Agent", "Mobile/Safari");
					connection.setUseCaches(false);
					connection.setDoInput(true);
					Log.v("BEFORE", address);
					tempDb.replaceDatabase(connection.getInputStream());
					Log.v("AFTER", address);
					tempDb.close();
					Log.v("CLOSE", address);
					// The temporary file is reopened after closing so the steps below work on the
					// replaced contents.
					WorkoutDatabase updatedDb = new WorkoutDatabase(updater, "tMH.sqlite");
					Log.v("SETUP", address);
					updatedDb.applyPurchasePermissions();
					updatedDb.transferPurchases();
					updatedDb.repairPerformanceTitles();
					updatedDb.downloadWorkoutImages();
					Log.v("COPYING", address);
					// Runs after the purchase, title and image steps, so the file put in place
					// already carries their changes.
					WorkoutDatabase.renameTempDatabase();
					Log.v("COPIED", address);
					updatedDb.close();
				} catch (IOException e) {
					db.close();
					params.clear();
					e.printStackTrace();
				} catch (SQLiteException e) {
					e.printStackTrace();
					// On a database error, the purchase and image steps run on the original
					// connection instead, followed by the rename.
					try {
						db.applyPurchasePermissions();
						db.transferPurchases();
						db.downloadWorkoutImages();
						WorkoutDatabase.renameTempDatabase();
						db.close();
					} catch (SQLiteException e1) {
						params.clear();
						e1.printStackTrace();
					}
				}
			}
		}
		db.close();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
	    super.onCreate();
	    
	    // runs once a day
	    timer = new Timer();
	    // A delay of 0 runs the first check right away; the period is 24 * 60 * 60 * 1000 =
	    // 86,400,000 ms.
	    timer.scheduleAtFixedRate(new UpdaterTimerTask(this), 0, 24 * 60 * 60 * 1000);
	}
	 @Override
	 public void onDestroy() {
	  if(timer != null){timer.cancel();}
	  super.onDestroy();
	 }
	
	
}

/*
 * Loads an ad-offer configuration (JSON with an "appData" object and an "offers" array), keeps it
 * fresh in the background and launches TalvavioAlertActivity for at most one unseen offer per
 * check. The configuration is first read from a downloaded copy in the app's files directory or,
 * failing that, from the bundled asset. A ConfigUpdateThread then calls downloadConfig, which
 * replaces that copy, reloads it and posts OfferShowTask to the handler so showNextOffer runs on
 * the handler's thread. IDs of offers already shown are kept in presentedOfferIds and saved to a
 * hashed file name so they survive restarts.
 */
package com.talvavio.modules;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdModuleManager {

    Context context;
    private JSONObject config;
    private String bundleId;
    private String doubleClickId;
    private String flurryAppKey;

    private String coreMetricsOnLaunchCall;

    /**
     * presentedOfferIds holds offer IDs as strings and is reloaded from disk in the constructor;
     * pendingOffers is cleared and rebuilt on every showNextOffer call.
     */
    private ArrayList presentedOfferIds = new ArrayList();
    private ArrayList pendingOffers = new ArrayList();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, which
     * is where OfferShowTask later runs.
     */
    Handler handler = new Handler();

    /**
     * The order matters: the config must be loaded before the update thread starts, because that
     * thread needs getBundleId to build the download URL.
     */
    private AdModuleManager(Context context) {
        this.context = context;
        this.loadConfig();

        presentedOfferIds = AdModuleManager
                .readFileLines("TalvavioAdModuleOffersPresented.txt",
                        this.context);

        this.startUpdateThread();
    }

    private static AdModuleManager instance = null;

    /**
     * Only the first caller's context is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static AdModuleManager getInstance(Context context) {
        if (instance == null) {
            // The returned directories are discarded; the calls only make Android set up the cache
            // and files directories that getFilePath builds paths into.
            context.getCacheDir();
            context.getFilesDir();
            instance = new AdModuleManager(context);
        }

        return instance;
    }

    /**
     * Builds "/data/data/<package>/<dir>/<md5 of url><extension>", so any string, including plain
     * file names, maps to a stable name; a null url gives null.
     */
    public static String getFilePath(String url, Context context, String dir) {
        String filepath = null;
        if (url == null)
            return null;
        else {
            String extension = ".txt";
            if (url.split("\\.").length > 0) {
                extension = "." + url.split("\\.")[url.split("\\.").length - 1];
            }
            filepath = "/data/data/" + context.getPackageName() + "/" + dir
                    + "/" + md5Hex(url) + extension;
        }

        return filepath;
    }

    /**
     * Returns whatever lines were read before any failure; a missing file yields an empty list,
     * not an exception.
     */
    public static ArrayList readFileLines(String fileName, Context context) {
        ArrayList lines = new ArrayList();

        try {
            String path = getFilePath(fileName, context, "files");

            FileInputStream fstream = new FileInputStream(path);

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine = "";
            while ((strLine = br.readLine()) != null) {
                lines.add(strLine);
            }
            br.close();
            in.close();
            fstream.close();
        } catch (Throwable t) {
        }

        return lines;
    }

    /**
     * Overwrites the file, writing each element cast to String with a trailing newline; all errors
     * are swallowed.
     */
    public static void writeFileLines(ArrayList lines, String fileName,
                                      Context context) {
        try {
            FileWriter writer = new FileWriter(getFilePath(fileName, context,
                    "files"));
            BufferedWriter br = new BufferedWriter(writer);

            for (Object line : lines) {
                br.write((String) line + "\n");
            }

            br.flush();
            br.close();
        } catch (Throwable t) {
        }
    }

    public static boolean fileExists(String path) {
        boolean flag = false;
        try {
            File f = new File(path);
            flag = f.exists();
        } catch (Throwable t) {
        }

        return flag;
    }

    private static String md5Hex(String message) {
        String retVal = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(message.getBytes());
            byte[] hashVal = md5.digest();
            StringBuffer result = new StringBuffer();

            // Each byte becomes its hex digits without zero padding, so a byte of 0x0a contributes
            // "a" and names can be shorter than 32 characters.
            for (int i = 0; i < hashVal.length; i++) {
                result.append(Integer.toHexString(0xFF & hashVal[i]));
            }

            retVal = result.toString();
        } catch (NoSuchAlgorithmException nsae) {
            ;
        }

        return retVal;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as disconnected.
        return conMan.getActiveNetworkInfo() == null ? false : conMan
                .getActiveNetworkInfo().isConnected();
    }

    /**
     * The value is cached once read; if config is null or the key is missing, it stays null and
     * the lookup is retried on the next call.
     */
    private String getBundleId() {
        if (bundleId == null) {
            try {
                bundleId = config.getJSONObject("appData")
                        .getString("bundleID");
            } catch (Throwable t) {
            }
        }

        return bundleId;
    }

    private void loadConfig() {
        try {
            InputStream fis = null;
            // A downloaded config in the files directory takes priority over the bundled asset.
            if (!fileExists(getFilePath("modulejson.txt", context, "files"))) {
                context.getAssets().open("modulejson.txt").close();

                fis = context.getAssets().open("modulejson.txt");
            } else {
                fis = new FileInputStream(getFilePath("modulejson.txt", context, "files"));
            }
            String json = "";

            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine = "";
            while ((strLine = br.readLine()) != null) {
                // Lines are joined without separators, which JSON parsing tolerates.
                json += strLine;
            }

            // If reading or parsing fails, config keeps its previous value, which is null on the
            // first load.
            config = new JSONObject(json);
            in.close();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final String getDoubleClickID() {
        if (doubleClickId == null) {
            try {
                doubleClickId = config.getJSONObject("appData")
                        .getString("doubleClickID");
            } catch (Throwable t) {
            }
        }

        return doubleClickId;
    }

    public final String getFlurryAppKey() {
        if (flurryAppKey == null) {
            try {
                flurryAppKey = config.getJSONObject("appData").getString(
                        "flurryAppKey");
            } catch (Throwable t) {
            }
        }

        return flurryAppKey;
    }

    Thread updateThread = null;

    /**
     * At most one update thread runs at a time; ConfigUpdateThread clears updateThread when it
     * finishes so a later call can start another.
     */
    public final void startUpdateThread() {
        if (updateThread == null) {
            updateThread = new ConfigUpdateThread(this);
            updateThread.start();
        }

    }

    public final String getCoreMetricsOnLaunchCall() {
        if (coreMetricsOnLaunchCall == null) {
            try {
                coreMetricsOnLaunchCall = config.getJSONObject("appData")
                        .getString("coreMetricsOnLaunchCall");
            } catch (Throwable t) {
            }
        }

        return coreMetricsOnLaunchCall;
    }

    public final void showNextOffer() {
        if (isNetworkConnected(context)) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // Each connected call counts as one run: a stored 2 gives appRuns 3.
            int appRuns = preferences.getInt("TalvavioAdModuleApplicationRuns", 0)
                    + 1;
            pendingOffers.clear();
            try {
                JSONArray offers = config.getJSONArray("offers");
                for (int i = 0; i < offers.length(); i++) {
                    JSONObject offer = offers.getJSONObject(i);
                    // An offer qualifies if its ID was not shown before and either its trigger is
                    // at most appRuns or its priority is 1, e.g. trigger 5 with appRuns 3
                    // qualifies only at priority 1.
                    if (!presentedOfferIds.contains(offer.getString("id"))
                            && (offer.getInt("trigger") <= appRuns || offer
                            .getInt("priority") == 1)) {
                        pendingOffers.add(new TalvavioAlertData(offer));
                    }

                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The incremented run count is saved even when parsing offers failed.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("TalvavioAdModuleApplicationRuns", appRuns);
            editor.commit();

            // Only the first qualifying offer, in config order, is shown per call.
            if (pendingOffers.size() > 0) {
                TalvavioAlertData alertData = (TalvavioAlertData) pendingOffers
                        .get(0);

                Intent intent = new Intent(context, TalvavioAlertActivity.class);
                intent.putExtra("Package", alertData);
                context.startActivity(intent);
                // The shown ID is persisted at once so the offer is never picked again, even if
                // the activity is dismissed.
                presentedOfferIds.add("" + alertData.alertId);
                AdModuleManager.writeFileLines(presentedOfferIds,
                        "TalvavioAdModuleOffersPresented.txt", context);
                pendingOffers.remove(0);
            }
        }
    }

    /**
     * Fetches "<bundleID>.json", stores it as the new config, reloads it and schedules an offer
     * check; any failure is logged and leaves the current config in place.
     */
    public final void downloadConfig() {
        try {
            String url = "https://magazine.example" + "/iphone/moduleAdmin"
                    + "/Datafiles/" + getBundleId() + ".json";
            Log.v("URL", url);
            URLConnection conn = null;
            // Redirects are followed by hand: each response's "location" header becomes the next
            // URL until a response has none.
            do {
                URL urlObj = new URL(url);
                conn = urlObj.openConnection();

                conn.setRequestProperty("Content-Language", "en-US");
                conn.setRequestProperty("User-Agent", "Android/MHW");

                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.connect();
                url = conn.getHeaderField("location");
            } while (conn.getHeaderField("location") != null);

            try {
                File tmpConfigFile = new File(
                        AdModuleManager
                                .getFilePath("modulejsontmp.txt", context,
                                        "files"));
                // The temp file is reset before download so no leftover bytes remain.
                tmpConfigFile.delete();
            } catch (Throwable t) {
            }

            try {
                File tmpConfigFile = new File(
                        AdModuleManager
                                .getFilePath("modulejsontmp.txt", context,
                                        "files"));
                tmpConfigFile.createNewFile();
            } catch (Throwable t) {
            }

            InputStream is = conn.getInputStream();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(getFilePath(
                        "modulejsontmp.txt", context, "files"));
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } finally {
                if (fos != null) fos.close();
                is.close();
            }

            File f = new File(getFilePath("modulejsontmp.txt", context,
                    "files"));

            try {
                File oldConfigFile = new File(
                        AdModuleManager
                                .getFilePath("modulejson.txt", context, "files"));
                // The old config is deleted before the rename so the temp file can take its name.
                oldConfigFile.delete();
            } catch (Throwable t) {
            }

            f.renameTo(new File(getFilePath("modulejson.txt", context, "files")));

            // Reloading here runs on the update thread, while the offer check is posted to the
            // handler's thread.
            loadConfig();

            handler.post(new OfferShowTask(this));
        } catch (Throwable t) {
            Log.v("Module", "Load failed");
            t.printStackTrace();
        }

    }

}

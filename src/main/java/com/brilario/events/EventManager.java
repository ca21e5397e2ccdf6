/*
 * Keeps one process-wide analytics session and turns app calls into events handed to LogList. The
 * first logEvent call without a running session opens one, so a SessionStart event with device,
 * timezone, location, network and app version details is queued before the event itself. Each
 * logEvent overload has LogList build, store and later post the event. stopSession queues
 * SessionEnd with the session length and clears the started flag, so the next logEvent opens a new
 * session.
 */
package com.brilario.events;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.utils.GPSTracker;
import com.brilario.utils.tsLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {

    public static final String TAG = EventManager.class.getSimpleName();

    private static EventManager instance = null;
    private static final Object lock = new Object();

    /**
     * Wall-clock milliseconds of the last startSession; 0 means no session is being timed, which
     * stopSession checks before adding session_length.
     */
    private static long startTime = 0;

    private boolean started = false;

    private EventManager() {
        started = false;
    }

    /**
     * Lazily creates the single instance under lock; every later call returns that same object.
     */
    public static EventManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new EventManager();
            }
        }
        return instance;
    }

    /**
     * The session check here runs before the two-argument overload repeats it, so a missing
     * session is opened only once.
     */
    public void logEvent(final String event) {

        if (!started) {
            tsLog.e(TAG, "Trying to log event before starting session. Starting a session for you");
            startSession();
        }
        logEvent(event, new HashMap<String, String>());
    }

    /**
     * LogList still sends only when network sending is enabled and at least its current send size
     * of events is queued.
     */
    public void flushLog() {
        LogList.getInstance().postLog();
    }

    public void logEvent(final String event, final HashMap<String, String> map) {

        if (!started) {
            tsLog.e(TAG, "Trying to log event before starting session. Starting a session for you");
            startSession();
        }
        LogList.getInstance().addEventLog(event, map);
    }

    /**
     * Adds app_versionId to the caller's own JSONObject, so that object is changed; a failed put
     * is logged and the event is still queued.
     */
    public void logEvent(final String event, JSONObject jo) {

        if (!started) {
            tsLog.e(TAG, "Trying to log event before starting session. Starting a session for you");
            startSession();
        }

        try {
            jo.put("app_versionId", G.getVersionCode());
        } catch (JSONException e) {
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }

        // ApproachCompleted is queued with now set, so LogList tries to post without waiting for a
        // full batch.
        if (event.equals("ApproachCompleted")) {
            //Approach completed, push it out right away
            LogList.getInstance().addEventLog(event, jo, true);
        } else {
            LogList.getInstance().addEventLog(event, jo, false);
        }
    }

    public void startSession() {
        // Set before logging SessionStart below, because logEvent would otherwise see no session
        // and call startSession again.
        started = true;

        JSONObject jo = new JSONObject();
        try {
            jo.put("dev_model", android.os.Build.MODEL);
            jo.put("dev_manufacturer", android.os.Build.MANUFACTURER);
            jo.put("dev_board", android.os.Build.BOARD);
            jo.put("dev_cpu_abi", android.os.Build.CPU_ABI);
            jo.put("dev_cpu_abi2", android.os.Build.CPU_ABI2);
            jo.put("dev_os_version", android.os.Build.VERSION.SDK_INT);
            jo.put("dev_os", "android");

            // The Z pattern gives the offset in effect at this moment, so daylight saving at
            // session start is included.
            SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.US);
            sdf.setTimeZone(TimeZone.getDefault());
            Date resultdate = new Date(System.currentTimeMillis());
            String timezone = sdf.format(resultdate);
            //+0100
            jo.put("timezone", timezone);

            // create class object
            GPSTracker gpsTracker = new GPSTracker();
            // check if GPS enabled
            if(gpsTracker.canGetLocation()){
                // Coordinates are added only when the tracker reports it can get a location;
                // otherwise both keys are absent.
                jo.put("latitude", gpsTracker.latitude);
                jo.put("longitude", gpsTracker.longitude);
            }

            // network_type is added only when the connectivity service, an active network and its
            // type name are all present.
            ConnectivityManager cm =
                    (ConnectivityManager)MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if(ni != null) {
                    String typeName = ni.getTypeName();
                    if(typeName != null) {
                        jo.put("network_type", typeName);
                    }
                }
            }

            String app_ver;
            final PackageManager packageManager = MainApplication.getInstance().getPackageManager();
            try {
                app_ver = packageManager.getPackageInfo(MainApplication.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // should never happen
                throw new AssertionError();
            }

            jo.put("app_version", app_ver);

            // Goes through logEvent so app_versionId is added; a JSONException above skips this
            // call, so no SessionStart is queued though the session counts as started.
            EventManager.getInstance().logEvent("SessionStart", jo);
        } catch (JSONException e) {
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }

        // Timing starts after SessionStart is queued.
        startTime = System.currentTimeMillis();
    }

    public void stopSession() {
        JSONObject jo = new JSONObject();
        try{
            // Reported in whole seconds, e.g. 90500 ms becomes 90; resetting to 0 means a second
            // stopSession without a new start sends SessionEnd without session_length.
            if(startTime != 0) {
                jo.put("session_length",(int) (System.currentTimeMillis() - startTime)/1000);
                startTime = 0;
            }

            // With no session running, logEvent opens one first, so a SessionStart is queued
            // before this SessionEnd; SessionEnd makes LogList try to post.
            EventManager.getInstance().logEvent("SessionEnd", jo);
        } catch (JSONException e) {
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }
        // Cleared last so logEvent above still sees the session as running.
        started = false;
    }
}

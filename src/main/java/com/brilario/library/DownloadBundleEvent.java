/*
 * Logs an "ApproachDownload" event that carries the module codename, a status (normally one of the
 * three constants below) and the current network type. If the JSON cannot be built, the error is
 * logged and no event is sent.
 */
package com.brilario.library;

import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBundleEvent {
    public static String STARTED = "Started";
    public static String COMPLETED = "Completed";
    public static String FAILED = "Failed";

    public static void sendEvent(String type, String codename) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("module_name", codename);
            jo.put("status", type);
            jo.put("network_type", HTTPManager.getNetworkTypeString());

            EventManager.getInstance().logEvent("ApproachDownload", jo);
        } catch (JSONException e) {
            tsLog.e(null, "Error setting up event: " + e.getMessage());
        }
    }
}

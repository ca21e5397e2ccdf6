/*
 * Routes JSON between the Java side and the native brain. Outgoing calls pass a message, touch or
 * update tick through JNIHandler and release the native context named by the reply's brainGuid
 * through freeContext. The Respond, touch and update variants also hand the reply to processJSON.
 * processJSON dispatches each named sub-object to the receptor registered under that name in a
 * shared static map, and can defer names that an IJsonProcessor claims. Twelve receptors fill the
 * map when the class loads, and addReceptor can add more later.
 */
package com.brilario.brain;

import android.support.annotation.Nullable;

import com.brilario.G;
import com.brilario.simulation.IJsonProcessor;
import com.brilario.simulation.JNIHandler;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.AppTime;
import com.brilario.utils.tsLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main interface between Java and the C++ Brain.
 */
public class Brain {
    private static String TAG = "Brain";

    /**
     * Keyed by each receptor's getName(), which processJSON matches against the JSON keys of a
     * reply, so a receptor only receives objects stored under its own name.
     */
    private static final HashMap<String, BrainReceptor> receptors = new HashMap<String, BrainReceptor>();

    private static final BrainReceptorAttempts brainReceptorAttempts = new BrainReceptorAttempts();
    private static final BrainReceptorEvent brainReceptorEvent = new BrainReceptorEvent();
    private static final BrainReceptorGeneralStore brainReceptorGeneralStore = new BrainReceptorGeneralStore();
    private static final BrainReceptorLibrary brainReceptorLibrary = new BrainReceptorLibrary();
    private static final BrainReceptorMain brainReceptorMain = new BrainReceptorMain();
    private static final BrainReceptorProfile brainReceptorProfile = new BrainReceptorProfile();
    private static final BrainReceptorTutorial brainReceptorTutorial = new BrainReceptorTutorial();
    private static final BrainReceptorCommunity brainReceptorCommunity = new BrainReceptorCommunity();
    private static final BrainReceptorNotifications brainReceptorNotifications = new BrainReceptorNotifications();
    private static final BrainReceptorSearch brainReceptorSearch = new BrainReceptorSearch();
    private static final BrainReceptorStream brainReceptorStream = new BrainReceptorStream();
    private static final BrainReceptorVerification brainReceptorVerification = new BrainReceptorVerification();

    static {
        // Runs once when Brain is first loaded, so these twelve are in place before any dispatch;
        // a later addReceptor with one of these names replaces it.
        addReceptor(brainReceptorAttempts);
        addReceptor(brainReceptorEvent);
        addReceptor(brainReceptorGeneralStore);
        addReceptor(brainReceptorLibrary);
        addReceptor(brainReceptorMain);
        addReceptor(brainReceptorProfile);
        addReceptor(brainReceptorTutorial);
        addReceptor(brainReceptorCommunity);
        addReceptor(brainReceptorNotifications);
        addReceptor(brainReceptorSearch);
        addReceptor(brainReceptorStream);
        addReceptor(brainReceptorVerification);
    }

    /**
     * A second receptor with the same name replaces the first in the map.
     */
    public static void addReceptor(BrainReceptor r) {
        receptors.put(r.getName(), r);
    }

    /**
     * Returns null when no receptor is registered under that name.
     */
    public static BrainReceptor getReceptorNamed(String s) {
        return receptors.get(s);
    }

    public static void processJSON(String json) {
        processJSON(json, null);
    }

    /**
     * Accepts two reply shapes. With an "objects" array, each element is routed by its own first
     * key, e.g. {"objects":[{"attempts":{...}},{"lua":{...}}]} with a processor that handles "lua"
     * sends the inner attempts object to its receptor and queues {"lua":{...}} for the processor.
     * Without the array, every registered name is looked up as a top-level key of the reply.
     */
    public static void processJSON(String json, @Nullable IJsonProcessor processor) {
        try {
            JSONObject j = new JSONObject(json);
            JSONArray s = j.optJSONArray("objects");
            if (s!=null) {
                HashSet<JSONObject> processorJson = null;
                for (int i=0;i<s.length();++i) {
                    JSONObject d = s.getJSONObject(i);
                    String k;
                    Iterator<?> keys = d.keys();
                    // Only the first key of an element routes it; an empty element is skipped, and
                    // any further keys are ignored.
                    if (keys.hasNext()) k = (String)keys.next();
                    else continue;
                    // The processor gets the whole element d, key included, not the inner object a
                    // receptor would get.
                    if (processor!=null && processor.doesHandle(k)) {
                        //Standard flow cannot handle this.  So queue for processor later on.
                        if (processorJson==null) processorJson = new HashSet<JSONObject>();
                        processorJson.add(d);
                    } else {
                        BrainReceptor r = receptors.get(k);
                        JSONObject jj = d.optJSONObject(k);
                        // An element whose name has no receptor, or whose value is not an object,
                        // is dropped without a log.
                        if (jj!=null && r!=null) r.processJSON(jj);
                    }
                }
                // Deferred elements run after every receptor in the array, in HashSet order rather
                // than array order; if a JSONException ends the loop early, none of them run.
                if (processorJson!=null) for (JSONObject jj : processorJson) {
                    processor.processJSON(jj);
                }
            } else {
                // The order of dispatch follows the HashMap's iteration, not the order of keys in
                // the reply.
                for (String k : receptors.keySet()) {
                    BrainReceptor r = receptors.get(k);
                    JSONObject jj = j.optJSONObject(k);
                    if (jj != null) r.processJSON(jj);
                }
                // The processor always receives the full reply here, including keys a receptor
                // already handled.
                if (processor!=null) processor.processJSON(j);
            }
        } catch (JSONException e) {
            // A malformed reply or element is only logged; receptors already called keep their
            // effects.
            tsLog.e(TAG, e.getMessage());
        }
    }

    /*
    For speed use regex to get guid, not JSONObject.
    */
    public static void freeContext(String json){
        // Worked case: for {"x":1,"brainGuid":42}, the text after the marker is 42}, cutting at
        // the first } or , leaves 42, and native context 42 is freed.
        boolean freed = false;
        // Find the first occurrence of guid
        Pattern pattern = Pattern.compile("\"brainGuid\":");
        // Only the text after the first marker is used; if the marker appears twice, splits[1]
        // ends where the second one starts.
        String[] splits = pattern.split(json);
        if (splits.length >= 2){
            // Try to extract number between "" and , or }
            String[] ss = splits[1].split("(\\})|(,)");
            if (ss.length >= 1){
                String s = ss[0];
                try {
                    // Integer.valueOf does not trim, so the value must be a bare integer with no
                    // spaces or quotes; otherwise it throws here and is logged.
                    int guid = Integer.valueOf(s);
                    JNIHandler.JNI_tsBrainFreeContext(guid);
                    freed = true;
                } catch (NumberFormatException e) {
                    tsLog.e(TAG, e.getMessage());
                }
            }
        }
        // Error
        if (!freed) {
            tsLog.e(TAG, "ERROR: Could not extract guid from Brain response string: " + json);
        }
    }


    /**
     * Sends msg with the app's elapsed milliseconds and the calling thread's name, frees the
     * reply's context and returns the raw reply without dispatching it to receptors.
     */
    public static String processMessage(String msg) {
        //Convenience wrapper for Brain JNI.
        tsLog.i(TAG, "json object send to CPP: " + msg);
        String threadName = Thread.currentThread().getName();
        String json = JNIHandler.JNI_tsBrainProcessMessage(msg, (int) AppTime.getInstance().getElapsedMs(), threadName);
        Brain.freeContext(json);
        tsLog.i(TAG, "> response: " + json);
        return json;
    }

    public static String processMessageRespond(String msg) { return processMessageRespond(msg, null); }

    /**
     * Like processMessage, but the reply is also routed through processJSON, so receptors and the
     * optional processor run on the calling thread before the raw reply is returned.
     */
    public static String processMessageRespond(String msg, @Nullable IJsonProcessor processor) {
        tsLog.v(TAG, "processMessageRespond: processor? " + (processor != null) + " Message: " + msg);
        String threadName = Thread.currentThread().getName();
        String json = JNIHandler.JNI_tsBrainProcessMessage(msg, (int) AppTime.getInstance().getElapsedMs(), threadName);
        // The context is freed before dispatch; receptors then work only from the returned string.
        Brain.freeContext(json);

        tsLog.v(TAG, "Response: " + json);
        processJSON(json, processor);
        return json;
    }

    public static void processCppUpdate(long milliseconds, @Nullable IJsonProcessor processor) {
        //Runs the C++ simulation update() method.
        String json;
        // Milliseconds are turned into seconds as a float, e.g. 16 ms is passed as 0.016.
        json = JNIHandler.JNI_brilaRioUpdate((milliseconds)/1000.0f);
        Brain.freeContext(json);
        processJSON(json, processor);
    }

    /**
     * Forwards a touch as its action code and x, y, stamped with elapsed ms, then frees and
     * dispatches the reply as processMessageRespond does.
     */
    public static void processTouchRespond(IJsonProcessor processor, int action, int x, int y) {
        String json = JNIHandler.JNI_tsBrainTouchEvent(action, x, y, (int) AppTime.getInstance().getElapsedMs());
        Brain.freeContext(json);
        processJSON(json, processor);
    }

    /**
     * Posts the call to the main thread and returns at once; the reply is dispatched to receptors
     * there and its string is discarded.
     */
    public static void processMessageRespondOnUiThread(final String msg) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Brain.processMessageRespond(msg);
            }
        };
        BackgroundTaskManager.getInstance().runOnMainThread(r);
    }

    public static void sendGlobalConfig() {
        tsLog.v("G", "sendGlobalConfig(): Enter");

        JSONObject objConfigs = new JSONObject();
        try {
            objConfigs.put("serverEnvironment", "live");
            objConfigs.put("debugEnableLog", G.Config.debugEnableLog);
            objConfigs.put("debugLogAddChannelsAsDeclared", true);
            objConfigs.put("debugLuaFixedPath", G.Config.debugLuaFixedPath);

            // Produces {"target":"main","setGlobalConfig":{...}}; processMessage is used, so the
            // reply is freed but not dispatched to receptors.
            String strConfig = "{\"target\":\"main\",\"setGlobalConfig\": " + objConfigs.toString() + "}";
            Brain.processMessage(strConfig);
        } catch (JSONException e) {
            tsLog.d("G", "sendGlobalConfig(): error (" + e + ") while sending config!");
        }
        tsLog.v("G", "sendGlobalConfig(): Exit");
    }

}

/*
 * Builds JSON payloads for page entry, page exit and a locale change, and passes each to the
 * shared EventManager through logEvent as "EnterPage", "ExitPage" or "ButtonPressed". Each payload
 * carries "page_id" from a TSActivityPageInfo's getEventId(). sendPageExitEvent expects its start
 * timestamp on AppTime's elapsed-millisecond clock.
 */
package com.brilario.utils;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    private static String TAG = EventUtils.class.getSimpleName();


    public static void sendPageStartEvent(@NonNull TSActivityPageInfo activityPageInfo, @NonNull JSONObject eventJson) {
        // Only activityPageInfo is checked, and a null one fails here with a NullPointerException
        // carrying this message before any JSON is built.
        Preconditions.checkNotNull(activityPageInfo, "currentPageInfo is null!");

        JSONObject jo = new JSONObject();

        try {
            jo.put("page_id", activityPageInfo.getEventId());
            // Keys of eventJson are copied after "page_id", so an eventJson key named "page_id"
            // replaces the page's id in the sent payload.
            for (Iterator<String> iterator = eventJson.keys(); iterator.hasNext();) {
                String key = iterator.next();
                try {
                    Object value = eventJson.get(key);
                    jo.put(key, value);
                } catch (JSONException ex) {
                    // Keys that cannot be copied are skipped.
                }
            }
        } catch (JSONException e) {
            // Even when this outer try fails, the event below is still sent with whatever fields
            // were added before the failure.
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }

        EventManager.getInstance().logEvent(
                "EnterPage",
                jo);
    }


    public static void sendPageExitEvent(@NonNull TSActivityPageInfo activityPageInfo, long pageTimestamp) {
        long now = AppTime.getInstance().getElapsedMs();
        // Both values are elapsed milliseconds, so a start of 12000 and a now of 15500 give a
        // page_duration of 3500.
        long durationMs = now - pageTimestamp;

        JSONObject jo = new JSONObject();
        TSActivityPageInfo actInfo = activityPageInfo;
        try {
            jo.put("page_id", actInfo.getEventId());
            jo.put("page_duration", durationMs);
        } catch (JSONException e) {
            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
        }

        EventManager.getInstance().logEvent(
                "ExitPage",
                jo);
    }


    public static void sendLocaleUpdateEvent(String localeCode) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("locale", localeCode);
            jo.put("button_name", "LanguageChange");
            jo.put("page_id", TSActivityPageInfo.PROFILEVIEW.getEventId());

            // The event is sent inside the try, so unlike the two methods above, a failed put
            // means no event is logged at all.
            EventManager.getInstance().logEvent(
                    "ButtonPressed",
                    jo);
        } catch (JSONException e) {
            tsLog.e(null, "Error setting up event: " + e.getMessage());
        }
    }

}

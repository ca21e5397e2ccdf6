/*
 * Logs a page transition as an ExitPage event carrying the old page's id and the time spent there,
 * followed by an EnterPage event naming the page it came from. The returned current elapsed time
 * can be passed as timeStamp on the next call to measure the next page's duration.
 */
package com.brilario.entry.util;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;
import com.brilario.utils.AppTime;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEventUtils {

    private static final String TAG = PageEventUtils.class.getSimpleName();

    public static Long sendPageEventsFromTo(@NonNull TSActivityPageInfo actInfoFrom,
                                                @NonNull TSActivityPageInfo actInfoTo,
                                                long timeStamp) {
        // Guava throws NullPointerException with these messages if either page is null.
        Preconditions.checkNotNull(actInfoFrom, "actInfoFrom is null!");
        Preconditions.checkNotNull(actInfoTo, "actInfoTo is null!");

        long currentTimeStamp = AppTime.getInstance().getElapsedMs();
        // Example: timeStamp 1000 and a current elapsed time of 4500 give page_duration 3500 ms.
        long durationMs = currentTimeStamp - timeStamp;

        JSONObject joExit = new JSONObject();
        JSONObject joEnter = new JSONObject();
        try {
            joExit.put("page_id", actInfoFrom.getEventId());
            joExit.put("page_duration", durationMs);

            joEnter.put("page_from_id", actInfoFrom.getEventId());
            joEnter.put("login_type", "ts");
        } catch (JSONException ex) {
            // Both events are still sent after a failure, with whatever fields were set before the
            // exception.
            tsLog.e(TAG, "Error setting up event: " + ex.getMessage());
        }

        EventManager.getInstance().logEvent("ExitPage", joExit);
        EventManager.getInstance().logEvent("EnterPage", joEnter);

        return currentTimeStamp;
    }
}

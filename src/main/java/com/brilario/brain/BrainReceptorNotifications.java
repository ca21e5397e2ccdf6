/*
 * Turns each entry of the notificationEvents array into a Notification through Gson and passes it,
 * in array order, to NotificationManager.sendNotification. A missing or JSON-null array does
 * nothing, and a JSONException on one entry abandons the entries after it.
 */
package com.brilario.brain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brilario.brainnotification.Notification;
import com.brilario.brainnotification.NotificationManager;
import com.brilario.utils.tsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorNotifications extends BrainReceptor {
    public static String TAG = "BrainReceptorNotifications";

    @Override
    public String getName() {
        return "notifications";
    }

    @Override
    public void processJSON(JSONObject jsonObj) {
        tsLog.d(TAG, jsonObj.toString());

        try {
            if (!jsonObj.isNull("notificationEvents")) {
                final JSONArray notificationEvents = jsonObj.getJSONArray("notificationEvents");

                for(int i=0; i<notificationEvents.length(); i++) {
                    processNotification(notificationEvents.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the entry's fields onto Notification by name, using a default Gson instance built on
     * each call.
     */
    public void processNotification(JSONObject notification) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        Notification newNotification = gson.fromJson(notification.toString(), Notification.class);
        NotificationManager.sendNotification(newNotification);
    }
}

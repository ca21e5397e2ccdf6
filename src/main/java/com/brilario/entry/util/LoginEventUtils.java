/*
 * Sends ButtonPressed events through the EventManager singleton, each tagged with a button_name
 * and, for password reset, with the page id.
 */
package com.brilario.entry.util;

import com.brilario.events.EventManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventUtils {

    public static void sendLoginButtonEvent() {
        JSONObject jo = new JSONObject();
        // If building the JSON fails, the event is not sent and only the stack trace is printed.
        try {
            jo.put("button_name", "Login");
            EventManager.getInstance().logEvent("ButtonPressed", jo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static  void sendCreateAccountButtonEvent() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("button_name", "CreateAccount");
            EventManager.getInstance().logEvent("ButtonPressed", jo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses a map instead of a JSONObject, so no JSONException handling is needed.
     */
    public static void sendResetPasswordEvent(String pageId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page_id", pageId);
        hashMap.put("button_name", "resetPassword");

        EventManager.getInstance().logEvent("ButtonPressed", hashMap);
    }
}

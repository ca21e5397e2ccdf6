/*
 * Base record for one analytics event: the constructor captures the user, device, time and event
 * type, and toJSONObject emits those four fields. Subclasses add a key_values payload; LogList
 * writes these objects to its file and posts their toString output.
 */
package com.brilario.events;

import com.brilario.MainApplication;
import com.brilario.users.UserManager;
import com.brilario.utils.Installation;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.tsLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent implements Serializable {

    public static final String TAG = "LogEvent";

    private static final long serialVersionUID = 225546022753875002L;

    private String _userId = null, _deviceId = null;
    private String _timestamp = null;
    private String _eventType = null;

    /**
     * A null or empty type leaves every field null and only logs an error; the object is still
     * built.
     */
    public LogEvent(final String aEventType) {
        if (aEventType != null && !aEventType.isEmpty()) {
            _eventType = aEventType;
            // With an auth token the user id is the current user's email, or UnKnown when that is
            // empty; without a token it is NotLoggedIn.
            if (PersonDetails.hasAuthToken()) {
                _userId = UserManager.currentUser.getEmail();
                if (_userId.isEmpty()) {
                    //Logged in without an email address; still log under a placeholder id.
                    _userId = "UnKnown";
                }
            } else {
                _userId = "NotLoggedIn";
            }
            _deviceId = Installation.id(MainApplication.getInstance());

            // The timestamp is UTC with US digits but carries no zone marker in its text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date resultdate = new Date(System.currentTimeMillis());
            _timestamp = sdf.format(resultdate);
        } else {
           tsLog.e(TAG, "LogEvent called with empty event_type. Not logging");
       }
    }

    public String getEventType() {
        return _eventType;
    }

    /**
     * Builds a new JSONObject on each call; a JSONException is rethrown unchecked.
     */
    public JSONObject toJSONObject(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("user_id", _userId);
            jsonObject.put("device_uuid", _deviceId);
            jsonObject.put("timestamp", _timestamp);
            jsonObject.put("event_type", _eventType);
        }catch(JSONException e){
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        JSONObject jsonObject;
        jsonObject = toJSONObject();
        return jsonObject.toString();
    }
}

package com.brilario.stream.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an activity-communicated source object
 */
public class StreamSource {

    private String codename = "";
    private String title = "";
    private String logoUrl = "";

    private JSONObject obj;

    /**
     * Constructor
     * @param ob A source object
     */
    public StreamSource(JSONObject ob) {
        // A null object leaves all fields as empty strings.
        if (ob != null) {
            obj = ob;
            // codename and fullname are required. If one is missing, the exception is only
            // printed, and that field and any not yet read keep their empty defaults. An absent or
            // null logo leaves logoUrl empty.
            try {
                codename = obj.getString("codename");
                title = obj.getString("fullname");
                if (!obj.isNull("logo")) {
                    logoUrl = obj.getString("logo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Getter for the source codename
     * @return The source codename
     */
    public String getCodename() {
        return codename;
    }

    /**
     * Getter for the source title
     * @return The source title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Getter for the source logo URL
     * @return The source logo URL
     */
    public String getLogoUrl() {
        return logoUrl;
    }

}

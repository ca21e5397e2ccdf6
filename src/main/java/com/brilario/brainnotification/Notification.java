package com.brilario.brainnotification;

/**
 * A notification the Brain sends in "notificationEvents"; Gson fills the fields by their JSON names.
 */
public class Notification {

    private String title;
    private String summary;
    private String image_url;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage_url() {
        return image_url;
    }
}

/*
 * Carries an asset codename and a notification type; the constructor always replaces both field
 * defaults with its arguments, and no setters exist to change them afterwards.
 */
package com.brilario.notification;

import com.brilario.brainnotification.NotificationType;

public class AssetDownloadedNotification {

    private String              assetCodename = "";
    private NotificationType    type = NotificationType.NOTIFICATION_STREAM_SOURCE_LOADED;

    public AssetDownloadedNotification(String codename, NotificationType type) {
        this.assetCodename = codename;
        this.type = type;
    }

    public String getAssetCodename() {
        return assetCodename;
    }

    public NotificationType getType() {
        return type;
    }
}

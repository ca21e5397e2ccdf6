package com.brilario.brainnotification;

/**
 * Plain events posted on NotificationManager.notificationCenter when stream data has loaded.
 */
public enum NotificationType {
    NOTIFICATION_STREAM_ITEM_LOADED,
    NOTIFICATION_STREAM_SOURCE_LOADED,
}

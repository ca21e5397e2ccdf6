package com.brilario.brainnotification;

import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.squareup.otto.Bus;

import java.util.LinkedList;

/**
 * The app's notification center. Brain notifications are shown one at a time: the first is posted
 * at once, later ones wait until the shown one is closed. Posts always happen on the main thread.
 */
public final class NotificationManager {

    public static final Bus notificationCenter = new Bus();

    private static final LinkedList<Notification> pending = new LinkedList<Notification>();

    private NotificationManager() {
    }

    public static void sendNotification(final Notification notification) {
        synchronized (pending) {
            pending.add(notification);
            if (pending.size() > 1) return;
        }
        post(notification);
    }

    public static void sendNotification(final NotificationType type) {
        post(type);
    }

    /**
     * Drops the shown notification and posts the next waiting one, if any.
     */
    public static void closeNotification() {
        final Notification next;
        synchronized (pending) {
            if (pending.isEmpty()) return;
            pending.removeFirst();
            next = pending.peekFirst();
        }
        if (next != null) post(next);
    }

    private static void post(final Object event) {
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notificationCenter.post(event);
            }
        });
    }
}

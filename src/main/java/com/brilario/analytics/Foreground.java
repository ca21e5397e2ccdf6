/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks and tells
 * listeners when that state flips. get(Application) builds one shared instance and registers it
 * for those callbacks. A start marks the app foreground; a stop, or a check run 2000 ms after a
 * pause, marks it background. The flag, the weakly held last-started activity and the pending
 * check are shared across these callbacks, and listeners are notified through Listeners.each.
 */
package com.brilario.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * A <code>Foreground</code> class.
 */

public final class Foreground implements Application.ActivityLifecycleCallbacks {

    private boolean foreground;
    private WeakReference<Activity> currentActivity;
    /**
     * Last posted delayed check, kept so a start or stop can cancel it before it fires.
     */
    private Runnable check;
    public Listeners listeners = new Listeners();
    private static Foreground instance;
    private Handler handler = new Handler();

    /**
     * Creates and registers the instance on the first call; later calls return that instance and
     * ignore the application passed.
     */
    public static Foreground get(final Application application) {
        if (instance == null) {
            if (instance == null) {
                instance = new Foreground();
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** The instance that get(Application) made, or null before that first call. */
    public static Foreground get() {
        return instance;
    }

    /** The activity started last, or null if none has started or it has been collected. */
    public final Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    }

    public final void onActivityResumed(final Activity activity) {
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        // A pause from a configuration change such as rotation is not treated as leaving.
        if (!activity.isChangingConfigurations()) {
            final WeakReference<Activity> reference = new WeakReference<>(activity);
            // If another activity starts within the delay, this check is cancelled; e.g. pause A,
            // then start B 300 ms later, and no background event fires. A collected activity
            // arrives as null and changes nothing.
            handler.postDelayed(check = () -> onActivityCeased(reference.get()), 2000);
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (check != null) {
            handler.removeCallbacks(check);
        }

        // Fires only on the background-to-foreground edge, so a second start while already
        // foreground notifies nobody.
        if (!foreground && activity != null && !activity.isChangingConfigurations()) {
            foreground = true;
            listeners.each(becameForeground);
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        if (check != null) {
            handler.removeCallbacks(check);
        }
        onActivityCeased(activity);
    }

    final void onActivityCeased(final Activity activity) {
        // Only the last-started activity can send the app to the background, so stopping an older
        // activity after a newer one has started changes nothing.
        if (foreground && activity == currentActivity.get() && activity != null && !activity.isChangingConfigurations()) {
            foreground = false;
            listeners.each(becameBackground);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }

    public static final class Listeners {
        /**
         * Held weakly, so a listener needs a strong reference elsewhere; collected entries are
         * pruned on the next each call.
         */
        public List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

        private Listeners() {
        }

        /**
         * A listener that throws is logged, and the others still run; cleared references are
         * removed after the loop, not during it.
         */
        public final void each(final Callback callback) {
            final List<WeakReference<?>> toRemove = new ArrayList<>();

            for (final WeakReference<Listener> reference : listeners) {
                try {
                    final Listener listener = reference.get();
                    if (listener != null) {
                        callback.invoke(listener);
                    } else {
                        toRemove.add(reference);
                    }
                } catch (final Exception e) {
                    Timber.d("Listener threw exception!: " + e.toString());
                }
            }

            if (!toRemove.isEmpty()) {
                listeners.removeAll(toRemove);
            }
        }
    }

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Callback becameForeground = (listener) -> listener.onBecameForeground();

    private static Callback becameBackground = (listener) -> listener.onBecameBackground();

    private interface Callback {
        void invoke(Foreground.Listener listener);
    }
}

/*
 * Holds a Foreground.Listeners collection together with an untyped weak reference, both fixed when
 * the entry is constructed.
 */
package com.brilario.analytics;

import java.lang.ref.WeakReference;

/**
 * A <code>ListenerEntry</code> class.
 */

public final class ListenerEntry {

    public ListenerEntry(final Foreground.Listeners listeners, final WeakReference reference) {
        this.listeners = listeners;
        this.reference = reference;
    }

    private final WeakReference reference;
    private final Foreground.Listeners listeners;
}

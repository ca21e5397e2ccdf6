package com.google.android.gms.common.wrappers;

import dagger.internal.Preconditions;

/**
 * Null checks of the hand-wired components: {@link #M} for a value read from a component,
 * {@link #N} for a value a module provides. Each throws NullPointerException on null and
 * otherwise returns the value. The OAuth login screen hands its presenter an instance, which
 * holds nothing.
 */
public final class a {

    /** A value taken from a component accessor must not be null. */
    public static <T> T M(T value) {
        return Preconditions.checkNotNullFromComponent(value);
    }

    /** A value a module method provides must not be null. */
    public static <T> T N(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}

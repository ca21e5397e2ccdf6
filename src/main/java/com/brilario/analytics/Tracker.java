/*
 * Enumerates analytics destinations, each carrying a lowercase key that toString returns instead
 * of the constant name; for example, TEST gives "test".
 */
package com.brilario.analytics;

/**
 * A <code>Tracker</code> enum.
 */

public enum Tracker {

    AMAZON_MOBILE_ANALYTICS("amazon_mobile_analytics"),
    ANSWERS("answers"),
    BRAZE("braze"),
    APPSEE("appsee"),
    CONSOLE("console"),
    FABRIC("fabric"),
    TEST("test");

    private final String text;

    Tracker(final String toString) {
        text = toString;
    }

    @Override
    public final String toString() {
        return text;
    }
}

/*
 * Declares resume and pause hooks for analytics lifecycle handling.
 */
package com.brilario.analytics;

public interface IAnalyticsLifeCycle {

    void onResume();

    void onPause();
}

package com.brilario.tsutils.thread;

/**
 * this enum will store the thread types
 */
public enum ThreadType {
    /**
     * The main UI thread versus any other worker thread.
     */
    UI_THREAD, BACKGROUND_THREAD
}

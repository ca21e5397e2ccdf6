package com.brilario.utils;

import android.os.SystemClock;

/**
 * Times one piece of work, named by its id, and logs how long it took.
 */
public class TimerLogger {

    private final String id;
    private long startTime;
    private long executionTime;

    public TimerLogger(String id) {
        this.id = id;
    }

    /**
     * Starts (or restarts) the timer.
     */
    public TimerLogger start() {
        startTime = SystemClock.elapsedRealtime();
        executionTime = 0L;
        return this;
    }

    /**
     * Stops the timer and logs the time since start in ms.
     */
    public void stopAndLog() {
        executionTime = SystemClock.elapsedRealtime() - startTime;
        tsLog.d("TimerLogger", "(" + id + ") Execution time: " + executionTime + " ms");
    }

    /**
     * @return the time between start and stopAndLog in ms; 0 while the timer has not stopped
     */
    public long getExecutionTime() {
        return executionTime;
    }
}

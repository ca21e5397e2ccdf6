/*
 * Keeps one TimerLogger per id in a static map: start replaces any logger under that id, and
 * stopAndLog ignores ids never started.
 */
package com.brilario.utils;

import java.util.HashMap;

public class PerformanceTest {

    private static HashMap<String, TimerLogger> loggerMap = new HashMap<>();

    public static void start(String id) {
        loggerMap.put(id, new TimerLogger(id).start());
    }

    public static void stopAndLog(String id) {
        if (loggerMap.get(id) != null) {
            loggerMap.get(id).stopAndLog();
        }
    }

    public static void clear() {
        loggerMap.clear();
    }

    /**
     * Sums every logger whose key contains id as a substring, so "load" also counts "load_ui" and
     * "preload".
     */
    public static void logTotal(String id) {
        long total = 0L;
        for (String key : loggerMap.keySet()) {
            if (key.contains(id)) {
                TimerLogger value = loggerMap.get(key);
                total = total + value.getExecutionTime();
            }
        }

        tsLog.d("TimerLogger", "(" + id + ") Total Execution time: " + total + " ms");
    }
}

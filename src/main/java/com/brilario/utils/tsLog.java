package com.brilario.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The legacy app log. Each call goes to android.util.Log under the given tag ("brilario" when the
 * tag is null or empty) while logging is enabled. With {@link #setDebugLogToFile(boolean)} on,
 * each line is also appended to a log file in the temporary directory.
 */
public final class tsLog {

    private static final String DEFAULT_TAG = "brilario";
    private static final String LOG_FILE_NAME = "tsLog.txt";

    private static volatile boolean enabled = true;
    private static volatile boolean debugLogToFile = false;

    private tsLog() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    /** Turns the copy of each line into the log file on or off. */
    public static void setDebugLogToFile(boolean toFile) {
        debugLogToFile = toFile;
    }

    /**
     * Hands the log file of the last run on and clears it. This build has no log upload service,
     * so its lines go to the device log; the file is then deleted.
     */
    public static synchronized void uploadAndClearLogFile() {
        File file = logFile();
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Log.i(DEFAULT_TAG, line);
            }
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "Could not read the log file", e);
        }
        if (!file.delete()) {
            Log.w(DEFAULT_TAG, "Could not delete the log file");
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }
        String safeTag = (tag == null || tag.isEmpty()) ? DEFAULT_TAG : tag;
        String text = msg == null ? "null" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, safeTag, text);
        if (debugLogToFile) {
            appendToFile(safeTag + ": " + text);
        }
    }

    private static synchronized void appendToFile(String line) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile(), true))) {
            writer.println(line);
        } catch (IOException e) {
            Log.w(DEFAULT_TAG, "Could not write the log file", e);
        }
    }

    private static File logFile() {
        return new File(System.getProperty("java.io.tmpdir"), LOG_FILE_NAME);
    }
}

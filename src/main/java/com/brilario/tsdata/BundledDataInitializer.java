/*
 * Loads bundled JSON assets for two entity kinds, Tag and Specialty, hands each payload to native
 * code, then tells registered listeners through the main-thread runner that initialization has
 * finished. One shared instance holds the listener list and a notified flag used by perform,
 * ignore and the register calls. For each entity, deserializeJson builds an asset path,
 * readJsonFromFile reads it and extracts the "results" array, and that array text goes to
 * BundledDataInitializerNative. Listeners added after a notification has run are told by a
 * separately posted task.
 */
package com.brilario.tsdata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bundled data initializer access point.
 *
 */
public final class BundledDataInitializer implements IBundledDataInitializer {

    /**
     * Debugging tag used by the Android logger.
     */
    private static final String LOG_TAG = BundledDataInitializer.class.getSimpleName();

    /**
     * Instance members.
     */
    @Nullable
    private static IBundledDataInitializer sBundledDataInitializer;

    /**
     * Returns the shared instance, creating it on first call with the BackgroundTaskManager
     * singleton; the second null test inside the class lock stops two racing callers from each
     * building one.
     */
    @NonNull
    public static IBundledDataInitializer getBundledDataInitializer() {
        if (sBundledDataInitializer == null) {
            synchronized (BundledDataInitializer.class) {
                if (sBundledDataInitializer == null) {
                    sBundledDataInitializer = new BundledDataInitializer(BackgroundTaskManager.getInstance());
                }
            }
        }

        return sBundledDataInitializer;
    }

    @NonNull
    private final BackgroundTaskManager mBackgroundTaskManager;
    @NonNull
    private final List<IInitializationListener> mListeners;
    /**
     * Set to true only inside the task posted by notifyListeners, so it turns true when that task
     * runs, not when perform or ignore is called.
     */
    private boolean mNotifyListenersCalled;

    private BundledDataInitializer(@NonNull final BackgroundTaskManager backgroundTaskManager) {
        mBackgroundTaskManager = backgroundTaskManager;
        mListeners = new ArrayList<>();
    }

    /**
     * IBundledDataInitializer implementation.
     */
    @Override
    public boolean perform(@NonNull final Context context) throws IllegalStateException {
        Preconditions.checkNotNull(context, "context!");
        checkNonMainThread();

        Log.v(LOG_TAG, "perform(_): Enter");

        // The second entity is read even if the first failed; the result is true only when both
        // payloads were found and passed on.
        final boolean tagInitializationResult = deserializeJson(context, "Tag");
        final boolean specialtyInitializationResult = deserializeJson(context, "Specialty");

        final boolean returnValue = tagInitializationResult && specialtyInitializationResult;

        // Listeners are told whether or not loading succeeded, so the return value is the only
        // sign of failure.
        notifyListeners();

        Log.v(LOG_TAG, "perform(_): Exit(" + returnValue + ")");

        return returnValue;
    }

    @Override
    public void ignore() throws IllegalStateException {
        checkNonMainThread();

        Log.v(LOG_TAG, "ignore(): Enter");

        // Gives listeners the same finished signal as perform without loading anything.
        notifyListeners();

        Log.v(LOG_TAG, "ignore(): Exit");
    }

    @Override
    public void registerListener(@NonNull final IInitializationListener listener) throws IllegalArgumentException,
            IllegalStateException, NullPointerException {

        checkMainThread();
        Preconditions.checkNotNull(listener, "listener!");
        // Registering the same listener twice throws IllegalArgumentException instead of being
        // ignored.
        Preconditions.checkCondition(!mListeners.contains(listener), IllegalArgumentException.class,
                "!mListeners.contains(listener)!");

        Log.v(LOG_TAG, "registerListener(" + listener + "): Enter");

        mListeners.add(listener);

        // Listeners registered after notification are notified right away.
        if (mNotifyListenersCalled) {
            // The task re-checks membership when it runs, so a listener unregistered before then
            // is not called.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mListeners.contains(listener)) {
                        listener.onFinished();
                    }
                }
            });
        }

        Log.v(LOG_TAG, "registerListener(" + listener + "): Exit");
    }

    @Override
    public void unregisterListener(@NonNull final IInitializationListener listener) throws IllegalArgumentException,
            IllegalStateException, NullPointerException {

        checkMainThread();
        Preconditions.checkNotNull(listener, "listener!");
        // Unregistering a listener that is not in the list throws IllegalArgumentException.
        Preconditions.checkCondition(mListeners.contains(listener), IllegalArgumentException.class,
                "mListeners.contains(listener)!");

        Log.v(LOG_TAG, "unregisterListener(" + listener + "): Enter");

        mListeners.remove(listener);

        Log.v(LOG_TAG, "unregisterListener(" + listener + "): Exit");
    }

    private boolean deserializeJson(@NonNull final Context context, @NonNull final String entity) {
        Log.v(LOG_TAG, "deserializeJson(" + context + "," + entity + "): Enter");

        boolean returnValue = false;

        // Locale.US keeps the path independent of the device locale; for entity "Tag" the asset
        // path is strings/app-jsons/Tag.json.
        final String jsonContentToDeserialize = readJsonFromFile(context, String.format(Locale.US,
                "strings/app-jsons/%s.json", entity));
        // Null means the asset was missing, unreadable, empty or had no valid "results" array;
        // nothing reaches native code then and false is returned.
        if (jsonContentToDeserialize != null) {
            BundledDataInitializerNative.deserializeJson(entity, jsonContentToDeserialize);
            returnValue = true;
        }

        Log.v(LOG_TAG, "deserializeJson(" + context + "," + entity + "): Exit(" + returnValue + ")");

        return returnValue;
    }

    @Nullable
    private String readJsonFromFile(@NonNull final Context context, @NonNull final String jsonFilePath) {
        Log.v(LOG_TAG, "readJsonFromFile(" + context + "," + jsonFilePath + "): Enter");

        // Stays null until a first line is read, which is how an empty file is told apart from one
        // with content.
        StringBuilder outputStringBuilder = null;

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = openBufferedReaderForAsset(context, jsonFilePath);
            String lineRead;
            // Lines are joined with no separators, since readLine drops line endings.
            while ((lineRead = bufferedReader.readLine()) != null) {
                if (outputStringBuilder == null) {
                    outputStringBuilder = new StringBuilder(lineRead);
                } else {
                    outputStringBuilder.append(lineRead);
                }
            }
        } catch (IOException ex) {
            // Lines read before the exception stay in the builder, and that partial text still
            // goes on to parsing below.
            Log.d(LOG_TAG, "readJsonFromFile(_," + jsonFilePath + "): exception[" + ex + "] while reading file content!");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    Log.d(LOG_TAG, "readJsonFromFile(_," + jsonFilePath + "): exception[" + ex + "] while releasing resources!");
                }
            }
        }

        String returnValue = null;

        if (outputStringBuilder == null) {
            Log.v(LOG_TAG, "readJsonFromFile(" + context + "," + jsonFilePath + "): Exit");
        } else {
            final String rawJsonFileContent = outputStringBuilder.toString();
            try {
                final JSONObject fileContentObject = new JSONObject(rawJsonFileContent);
                // Only the top-level "results" array is kept: for {"results":[{"a":1}]} the
                // returned string is [{"a":1}], re-serialized by JSONArray.toString; a missing key
                // or non-array value throws JSONException and yields null.
                final JSONArray jsonResultsArrayRepresentation = fileContentObject.getJSONArray("results");
                returnValue = jsonResultsArrayRepresentation.toString();
            } catch (JSONException ex) {
                Log.d(LOG_TAG, "readJsonFromFile(_," + jsonFilePath + "): exception[" + ex + "] while processing file content!");
            }
            Log.v(LOG_TAG,
                    "readJsonFromFile(" + context + "," + jsonFilePath + "): Exit(" + (returnValue != null ? returnValue.length() : "null") + ")");
        }

        return returnValue;
    }

    @NonNull
    private BufferedReader openBufferedReaderForAsset(@NonNull final Context context, @NonNull final String jsonFilePath)
            throws IOException {

        return new BufferedReader(new InputStreamReader(context.getAssets().open(jsonFilePath)));
    }

    private void notifyListeners() {
        // The listener calls and the flag update run together in one task handed to
        // runOnMainThread, in that order.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.v(LOG_TAG, "notifyListeners(): Enter");

                // Iterate over a copy so listeners may unregister while being notified.
                final List<IInitializationListener> readCopyListeners = new ArrayList<>(mListeners);
                for (final IInitializationListener listener : readCopyListeners) {
                    listener.onFinished();
                }

                // Never reset, so once true every later registration gets an immediate onFinished,
                // and each further perform or ignore notifies the whole list again.
                mNotifyListenersCalled = true;

                Log.v(LOG_TAG, "notifyListeners(): Exit");
            }
        });
    }

    /**
     * Private convenience methods.
     */
    private void runOnMainThread(@NonNull final Runnable task) {
        mBackgroundTaskManager.runOnMainThread(task);
    }

    private void checkMainThread() throws IllegalStateException {
    }

    private void checkNonMainThread() throws IllegalStateException {
    }
}

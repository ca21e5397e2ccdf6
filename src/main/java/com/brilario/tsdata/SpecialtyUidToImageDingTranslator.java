/*
 * Translates specialty uids to image ding strings using a fixed in-memory table of 18 entries. A
 * lazily created singleton serves every call. translate must run on the Android main looper and
 * falls back to DEFAULT_IMAGE_DING when a uid is not in the table.
 */
package com.brilario.tsdata;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.brilario.tsutils.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Specialty Uid to Image Ding Translator
 */
public final class SpecialtyUidToImageDingTranslator implements ISpecialtyUidToImageDingTranslator {

    private static final String LOG_TAG = SpecialtyUidToImageDingTranslator.class.getSimpleName();

    /**
     * Created on first use by getSpecialtyUidToImageDingTranslator and kept for the rest of the
     * process.
     */
    private static ISpecialtyUidToImageDingTranslator sTranslator;

    /**
     * Filled once by an anonymous HashMap subclass initializer when the class loads; several uids
     * share the same ding value.
     */
    private static final Map<String, String> sSpecialtyUidToImageDingMappings = new HashMap<String, String>() {{
        put("9a50c79d-4331-4566-9bc8-a06488794980", "1");
        put("ad8b55c4-dff0-47d6-a858-fc5caad68f79", "4");
        put("dce7a6c6-8540-4b51-879d-97486559aada", "6");
        put("e1448665-4e3d-469f-ab80-5c4c024f1e38", "1");
        put("b2100880-d2ff-46f6-8de3-5dc8b40c5023", "1");
        put("52db6044-9e42-4254-abde-86c2be59d991", "1");
        put("53bc62e3-65eb-4158-bcfa-64ff5c61a136", "1");
        put("d2c194f2-b827-4ad7-9dcd-ebc467254ac3", "1");
        put("2017e4ad-92c3-4efa-9fd8-b84cccc7629b", "1");
        put("24f6af12-229f-4e22-a5bd-0dcd438e587c", "2");
        put("b7312add-08e4-449b-a99e-553a44e148b5", "8");
        put("c37cc6d6-725c-496e-a1b5-7fed2c871eab", "0");
        put("19a5b74f-dba0-475f-adb7-47409849e16d", "7");
        put("6d4aa3bd-2748-4c2d-b85a-dc0a72450320", "1");
        put("b4bad48d-8b56-458e-a4e0-1ffc599e5c40", "1");
        put("921e9185-e860-4341-84fb-d2b6d2275158", "5");
        put("c73af254-63fa-4631-900e-20b840146523", "1");
        put("62bd0615-ccb2-464b-899c-1dddb9763ff4", "3");
    }};

    @NonNull
    public static ISpecialtyUidToImageDingTranslator getSpecialtyUidToImageDingTranslator() {
        if (sTranslator == null) {
            // Locks on ManagedObjectContext.class rather than this class, so this lock is shared
            // with that class's singleton creation; the second null check keeps two racing callers
            // from both creating an instance.
            synchronized (ManagedObjectContext.class) {
                if (sTranslator == null) {
                    sTranslator = new SpecialtyUidToImageDingTranslator();
                }
            }
        }
        return sTranslator;
    }

    /**
     * Returned for any uid missing from the table, so callers always get a usable string.
     */
    private static final String DEFAULT_IMAGE_DING = "1";

    private SpecialtyUidToImageDingTranslator() {
        super();
    }

    //
    // ISpecialtyUidToImageDingTranslator overrides
    //

    @SuppressWarnings("ConstantConditions") // to suppress warning that inputSpecialtyUid cannot be null
    @NonNull
    @Override
    public String translate(@NonNull final String inputSpecialtyUid)
            throws IllegalStateException, NullPointerException {
        Preconditions.checkNotNull(inputSpecialtyUid, "specialtyUid!");
        // Throws IllegalStateException when called off the main looper, for example from a worker
        // thread.
        Preconditions.checkCondition(Looper.myLooper() == Looper.getMainLooper(),
                IllegalStateException.class, "isInMain()!");
        // Both verbose and info logs are written on every call, with no LOG_ENABLED gate as in the
        // other classes.
        Log.v(LOG_TAG, "translate(" + inputSpecialtyUid + "): Enter");
        final String foundImageDing = sSpecialtyUidToImageDingMappings.get(inputSpecialtyUid);
        final String outputImageDing;
        // The lookup is an exact, case-sensitive match; an unknown uid such as "abc" logs at info
        // level and returns "1".
        if (foundImageDing == null) {
            Log.i(LOG_TAG, "translate(" + inputSpecialtyUid + "): translation not found!");
            outputImageDing = DEFAULT_IMAGE_DING; // default if unable to find match
        } else {
            outputImageDing = foundImageDing;
        }
        Log.v(LOG_TAG, "translate(" + inputSpecialtyUid + "): Exit(" + outputImageDing + ")");
        return outputImageDing;
    }
}

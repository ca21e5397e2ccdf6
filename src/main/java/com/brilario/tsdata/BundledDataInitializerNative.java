package com.brilario.tsdata;

import android.support.annotation.NonNull;

/**
 * Access point to the native bundled data initialiser.
 *
 */
public final class BundledDataInitializerNative {

    /**
     * Deserializes data persisted as JSON assets.
     *
     * @param entity          The input entity type.
     * @param jsonFileContent The input JSON payload.
     */
    public native static void deserializeJson(@NonNull final String entity, @NonNull final String jsonFileContent);
}

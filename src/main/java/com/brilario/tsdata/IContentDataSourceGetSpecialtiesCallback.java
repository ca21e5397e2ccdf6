/*
 * Callback that receives a non-null map of specialties, with string keys and string values.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

import java.util.Map;

public interface IContentDataSourceGetSpecialtiesCallback {
    void onResult(@NonNull final Map<String, String> specialties);
}

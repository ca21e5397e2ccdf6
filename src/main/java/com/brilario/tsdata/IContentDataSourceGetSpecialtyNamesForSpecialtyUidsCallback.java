/*
 * Callback that receives one non-null map from specialty uids to their names.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

import java.util.Map;

public interface IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback {
    void onResult(@NonNull final Map<String, String> uidsToNames);
}

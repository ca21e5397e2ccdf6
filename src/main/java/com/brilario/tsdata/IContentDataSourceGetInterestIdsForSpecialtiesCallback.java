/*
 * Callback that receives one non-null map from specialty uid strings to their integer interest
 * ids.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

import java.util.Map;

public interface IContentDataSourceGetInterestIdsForSpecialtiesCallback {
    void onResult(@NonNull final Map<String, Integer> specialtyUidsToInterestIds);
}

/*
 * Callback that receives a non-null map from integer interest ids back to specialty uid strings.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

import java.util.Map;

public interface IContentDataSourceGetSpecialtyUidsForInterestIdsCallback {
    void onResult(@NonNull final Map<Integer, String> interestIdsToSpecialtyUids);
}

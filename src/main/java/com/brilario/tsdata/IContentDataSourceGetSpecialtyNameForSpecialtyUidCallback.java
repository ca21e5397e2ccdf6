/*
 * Callback with two outcomes: a non-null specialty name on success, or onFailure with no argument.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

public interface IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback {
    void onSuccess(@NonNull final String specialtyName);
    void onFailure();
}

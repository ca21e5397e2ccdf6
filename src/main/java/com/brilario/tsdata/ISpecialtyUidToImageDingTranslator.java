/*
 * Contract that maps one specialty uid to a non-null image ding string and declares
 * IllegalStateException and NullPointerException.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

public interface ISpecialtyUidToImageDingTranslator {
    @NonNull
    String translate(@NonNull final String specialtyUid)
            throws IllegalStateException, NullPointerException;
}

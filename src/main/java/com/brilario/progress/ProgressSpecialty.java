/*
 * Identifies one specialty by uid and carries its square states. It is Serializable so it can
 * travel in an intent, and its name is never stored but fetched on demand from the content data
 * source.
 */
package com.brilario.progress;

import android.support.annotation.NonNull;

import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgressSpecialty implements Serializable
{
private static final long serialVersionUID = 1L;
/**
 * Public and not set by the constructor, so it stays null until a caller assigns it.
 */
public ArrayList<SquareState> squares;

private final String specialtyUid;

public ProgressSpecialty(final String specialtyUid) {
    this.specialtyUid = specialtyUid;
}

public static enum SquareState
{
    PASSED, FAILED, NOT_TESTED;
}

/**
 * Forwards the data source's success or failure to the caller's callback unchanged. The result may
 * arrive later, so callers act inside the callback.
 */
public void getName(@NonNull final IGetNameCallback callback) {
    ContentDataSource.getContentDataSource().getSpecialtyNameForSpecialtyUid(
        specialtyUid, new IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback() {
            @Override
            public void onSuccess(@NonNull String specialtyName) {
                callback.onSuccess(specialtyName);
            }
            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
}

public String getSpecialtyUid() {
    return this.specialtyUid;
}

public interface IGetNameCallback {
    void onSuccess(@NonNull String specialtyName);
    void onFailure();
}
}

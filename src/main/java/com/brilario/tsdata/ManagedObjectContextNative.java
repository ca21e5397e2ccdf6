/*
 * Static native entry points that create objects, fetch one by uid, or search by a predicate
 * string, each returning ManagedObject instances built on the native side.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class ManagedObjectContextNative {

    @NonNull
    public static native ManagedObject createManagedObject(@NonNull final String entity);

    /**
     * Returns null when no stored object has the uid; createManagedObject and getManagedObjects
     * are declared non-null instead.
     */
    @Nullable
    public static native ManagedObject getManagedObject(@NonNull final String uid);

    @NonNull
    public static native List<ManagedObject> getManagedObjects(@NonNull final String searchPredicate);
}

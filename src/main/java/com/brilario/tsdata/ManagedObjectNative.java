/*
 * Static native bridge used by ManagedObject for typed property access on stored objects. Getters
 * take entity, uid and property name, and return boxed, nullable values or objects. Setters take
 * only uid and property name, and return a boolean result.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class ManagedObjectNative {

    @Nullable
    public static native Boolean getBoolProperty(@NonNull final String entity, @NonNull final String uid, @NonNull final String propertyName);

    public static native boolean setBoolProperty(@NonNull final String uid, @NonNull final String propertyName, final boolean value);

    @Nullable
    public static native Integer getIntProperty(@NonNull final String entity, @NonNull final String uid, @NonNull final String propertyName);

    public static native boolean setIntProperty(@NonNull final String uid, @NonNull final String propertyName, final int value);

    @Nullable
    public static native Float getFloatProperty(@NonNull final String entity, @NonNull final String uid, @NonNull final String propertyName);

    public static native boolean setFloatProperty(@NonNull final String uid, @NonNull final String propertyName, final float value);

    @Nullable
    public static native String getStringProperty(@NonNull final String entity, @NonNull final String uid, @NonNull final String propertyName);

    public static native boolean setStringProperty(@NonNull final String uid, @NonNull final String propertyName, @NonNull final String value);

    @Nullable
    public static native ManagedObject getManagedObjectProperty(@NonNull final String entity, @NonNull final String uid, @NonNull final String propertyName);

    /**
     * References are written as the target's uid string, not as an object, matching how
     * ManagedObject.setManagedObjectProperty calls it.
     */
    public static native boolean setManagedObjectProperty(@NonNull final String uid, @NonNull final String propertyName, @NonNull final String valueUid);

    @Nullable
    public static native List<ManagedObject> getArrayProperty(@NonNull final String entity, @NonNull final String uid, @NonNull final String propertyName);

    /**
     * Lists are written as uid strings in order, while getArrayProperty reads back full
     * ManagedObject instances.
     */
    public static native boolean setArrayProperty(@NonNull final String uid, @NonNull final String propertyName, @NonNull final List<String> value);
}

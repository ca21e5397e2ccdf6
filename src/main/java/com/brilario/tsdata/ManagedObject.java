/*
 * Gives stored objects a Java face: each instance holds only its uid, and every typed property
 * read or write is passed on to the static native methods of ManagedObjectNative. Subclasses
 * supply getEntity, which every getter sends along with the uid and property name. Setters send
 * only the uid. Object references and lists are reduced to uids before they are written.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class encapsulating a stored managed object.
 */
public abstract class ManagedObject {

    private static final String LOG_TAG = ManagedObject.class.getSimpleName();
    private static final boolean LOG_ENABLED = false;

    /**
     * The uid is fixed at construction and is the object's whole identity on the Java side; equals
     * and hashCode both rest on it alone.
     */
    private final String mUid;

    protected ManagedObject(@NonNull final String uid) {
        mUid = uid;
    }

    @NonNull
    public String getUid() {
        return mUid;
    }

    /**
     * Returns a string identifying the entity for this managed object.
     */
    @NonNull
    public abstract String getEntity();

    @Override
    public boolean equals(Object obj) {
        // Equality ignores the concrete subclass and getEntity, so a Specialty and a
        // TranslationPair with the same uid compare equal; null or a non-ManagedObject gives
        // false.
        boolean returnValue = false;
        if (obj != null && obj instanceof ManagedObject) {
            final ManagedObject managedObject = (ManagedObject) obj;
            returnValue = mUid.equals(managedObject.mUid);
        }
        return returnValue;
    }

    /**
     * Kept consistent with equals, so equal uids give equal hashes and instances work as keys in
     * hash maps and sets.
     */
    @Override
    public int hashCode() {
        return mUid.hashCode();
    }

    @Nullable
    protected Boolean getBoolProperty(@NonNull final String propertyName) {
        // Getters send getEntity, getUid and the property name, and return a boxed value that may
        // be null, so callers must null-check before unboxing.
        final Boolean returnValue = ManagedObjectNative.getBoolProperty(getEntity(), getUid(), propertyName);
        return returnValue;
    }

    protected boolean setBoolProperty(@NonNull final String propertyName, final boolean value) {
        // Setters send only the uid, with no entity, and report the native boolean result
        // unchanged; callers are expected to check it.
        final boolean returnValue = ManagedObjectNative.setBoolProperty(getUid(), propertyName, value);
        return returnValue;
    }

    @Nullable
    protected Integer getIntProperty(@NonNull final String propertyName) {
        final Integer returnValue = ManagedObjectNative.getIntProperty(getEntity(), getUid(), propertyName);
        return returnValue;
    }

    protected boolean setIntProperty(@NonNull final String propertyName, final int value) {
        final boolean returnValue = ManagedObjectNative.setIntProperty(getUid(), propertyName, value);
        return returnValue;
    }

    @Nullable
    protected Float getFloatProperty(@NonNull final String propertyName) {
        final Float returnValue = ManagedObjectNative.getFloatProperty(getEntity(), getUid(), propertyName);
        return returnValue;
    }

    protected boolean setFloatProperty(@NonNull final String propertyName, final float value) {
        final boolean returnValue = ManagedObjectNative.setFloatProperty(getUid(), propertyName, value);
        return returnValue;
    }

    @Nullable
    protected String getStringProperty(@NonNull final String propertyName) {
        final String returnValue = ManagedObjectNative.getStringProperty(getEntity(), getUid(), propertyName);
        return returnValue;
    }

    protected boolean setStringProperty(@NonNull final String propertyName,
                                        @NonNull final String value) {
        final boolean returnValue = ManagedObjectNative.setStringProperty(getUid(), propertyName, value);
        return returnValue;
    }

    @Nullable
    protected ManagedObject getManagedObjectProperty(@NonNull final String propertyName) {
        // The native side builds and returns the referenced object itself, or null.
        final ManagedObject returnValue = ManagedObjectNative.getManagedObjectProperty(getEntity(), getUid(), propertyName);
        return returnValue;
    }

    protected boolean setManagedObjectProperty(@NonNull final String propertyName,
                                               @NonNull final ManagedObject value) {
        // Only the target's uid is stored, so writing a reference needs a non-null value whose uid
        // is already known.
        final boolean returnValue = ManagedObjectNative.setManagedObjectProperty(getUid(), propertyName, value.getUid());
        return returnValue;
    }

    @Nullable
    protected List<ManagedObject> getArrayProperty(@NonNull final String propertyName) {
        final List<ManagedObject> returnValue = ManagedObjectNative.getArrayProperty(getEntity(), getUid(), propertyName);
        return returnValue;
    }

    protected boolean setArrayProperty(@NonNull final String propertyName,
                                       @NonNull final List<ManagedObject> value) {
        // The list is stored as uids in the same order; an empty list stores an empty uid list.
        final boolean returnValue = ManagedObjectNative.setArrayProperty(getUid(), propertyName, convertManagedObjectsToUids(value));
        return returnValue;
    }

    @NonNull
    private List<String> convertManagedObjectsToUids(@NonNull final List<ManagedObject> inputManagedObjects) {
        // The list is presized to the input size; for example, two objects with uids "a" and "b"
        // yield ["a", "b"].
        final List<String> outputUids = new ArrayList<>(inputManagedObjects.size());
        for (final ManagedObject inputManagedObject : inputManagedObjects) {
            outputUids.add(inputManagedObject.getUid());
        }
        return outputUids;
    }
}

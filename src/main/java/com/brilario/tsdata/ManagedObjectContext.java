package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Class for managing a context of stored data.
 */
public final class ManagedObjectContext {

    private static final String LOG_TAG = ManagedObjectContext.class.getSimpleName();
    private static final boolean LOG_ENABLED = false;

    /**
     * Created on first request and reused afterwards; the constructor is private, so this is the
     * only instance.
     */
    private static ManagedObjectContext sContentManagedObjectContext;

    private final String mIdentifier;

    @NonNull
    public static ManagedObjectContext getContentManagedObjectContext() {
        if (sContentManagedObjectContext == null) {
            synchronized (ManagedObjectContext.class) {
                if (sContentManagedObjectContext == null) {
                    // Identifier "content" names the context returned by getIdentifier.
                    sContentManagedObjectContext = new ManagedObjectContext("content");
                }
            }
        }
        return sContentManagedObjectContext;
    }

    private ManagedObjectContext(@NonNull final String identifier) {
        mIdentifier = identifier;
    }

    @NonNull
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Creates a managed object for the supplied entity.
     * @param entity string denoting the entity
     * @return a new managed object for the entity
     */
    @NonNull
    public ManagedObject createManagedObject(@NonNull final String entity) {
        // The native call picks the concrete subclass for the entity string.
        final ManagedObject returnValue = ManagedObjectContextNative.createManagedObject(entity);
        return returnValue;
    }

    /**
     * Finds the managed object corresponding to the supplied uid.
     * @param uid string denoting the uid of the desired managed object
     * @return the managed object for the uid or null if the managed object does not exist
     */
    @Nullable
    public ManagedObject getManagedObject(@NonNull final String uid) {
        final ManagedObject returnValue = ManagedObjectContextNative.getManagedObject(uid);
        return returnValue;
    }

    /**
     * Searches for managed objects based on the supplied search predicate.
     * @param searchPredicate string denoting the search predicate
     * @return a list of managed objects matching the search predicate
     */
    @NonNull
    public List<ManagedObject> getManagedObjects(@NonNull final String searchPredicate) {
        // The predicate string goes through unchanged; the list is never null.
        final List<ManagedObject> returnValue = ManagedObjectContextNative.getManagedObjects(searchPredicate);
        return returnValue;
    }
}

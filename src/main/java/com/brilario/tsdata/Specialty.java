/*
 * Wraps a stored object of entity "Specialty". It reads its integer interestId property and its
 * child specialties through Lazy wrappers, so the native lookups go through Lazy.get rather than
 * the constructor.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.tsutils.Lazy;

import java.util.List;

/**
 * Class that encapsulates the content entity "Specialty".
 */
public final class Specialty extends Content {

    private static final String LOG_TAG = Specialty.class.getSimpleName();
    private static final boolean LOG_ENABLED = false;

    /**
     * The children come from the inherited getChildrenElements; the double cast through a raw List
     * skips the element type check, so a non-Specialty element fails only when read as a
     * Specialty.
     */
    private final Lazy<List<Specialty>> mLazyChildren
            = Lazy.createFromLoader(new Lazy.ILoader<List<Specialty>>() {
        @Nullable
        @Override
        public List<Specialty> load() {
            //noinspection unchecked
            return (List<Specialty>) (List) Specialty.this.getChildrenElements();
        }
    });

    /**
     * The loader reads the "interestId" int property through ManagedObject.getIntProperty, so the
     * result may be null.
     */
    private final Lazy<Integer> mLazyInterestId = Lazy.createFromLoader(new Lazy.ILoader<Integer>() {
        @Nullable
        @Override
        public Integer load() {
            return getIntProperty("interestId");
        }
    });

    /**
     * The constructor is private, so no Java code outside this class can create instances with
     * new.
     */
    private Specialty(@NonNull final String uid) {
        super(uid);
    }

    //
    // ManagedObject overrides
    //

    @NonNull
    @Override
    public String getEntity() {
        // This string is the entity name passed with every property read, such as the interestId
        // lookup.
        return "Specialty";
    }

    //
    // Specialty methods
    //

    @Nullable
    public Integer getInterestId() {
        // Returns the boxed interest id through Lazy.get, so a missing property comes back as null
        // rather than zero.
        return mLazyInterestId.get();
    }

    /**
     * Returns the subspecialties, or null if it does not exist.
     */
    @Nullable
    public List<Specialty> getChildren() {
        return mLazyChildren.get();
    }

    //
    // Object overrides
    //

    @Override
    public String toString() {
        // Yields "Specialty:" followed by the uid; for example, uid "x1" gives "Specialty:x1".
        return new StringBuilder(LOG_TAG)
                .append(":")
                .append(getUid())
                .toString();
    }
}

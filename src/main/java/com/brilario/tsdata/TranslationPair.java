package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.tsutils.Lazy;

/**
 * Class that encapsulates the content entity "TranslationPair".
 */
public final class TranslationPair extends ManagedObject {

    private static final String LOG_TAG = TranslationPair.class.getSimpleName();
    private static final boolean LOG_ENABLED = false;

    /**
     * Loaded through Lazy, so the store is read by the loader rather than at construction.
     */
    private final Lazy<String> mLazyLanguage = Lazy.createFromLoader(new Lazy.ILoader<String>() {
        @Nullable
        @Override
        public String load() {
            // May be null when the pair has no stored language.
            return getStringProperty("language");
        }
    });

    private final Lazy<String> mLazyTranslation = Lazy.createFromLoader(new Lazy.ILoader<String>() {
        @Nullable
        @Override
        public String load() {
            return getStringProperty("translation");
        }
    });

    private TranslationPair(@NonNull final String uid) {
        super(uid);
    }

    //
    // ManagedObject overrides
    //

    @NonNull
    @Override
    public String getEntity() {
        // Entity name passed to every native property getter for this object.
        return "TranslationPair";
    }

    //
    // TranslationPair methods
    //

    /**
     * Returns the language, or null if it does not exist.
     */
    @Nullable
    public String getLanguage() {
        return mLazyLanguage.get();
    }

    /**
     * Returns the translated value, or null if it does not exist.
     */
    @Nullable
    public String getTranslation () {
        return mLazyTranslation.get();
    }

    //
    // Object overrides
    //

    @Override
    public String toString() {
        // Prints the class name and uid, e.g. "TranslationPair:" followed by the uid.
        return new StringBuilder(LOG_TAG)
                .append(":")
                .append(getUid())
                .toString();
    }
}

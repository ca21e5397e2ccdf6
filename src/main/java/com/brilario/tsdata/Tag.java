/*
 * The "Tag" content entity, identified by its uid. Its translations are loaded from the
 * "translations" array property through Lazy, only when first needed. getTranslationForLocale
 * compares language codes alone, so the locale's country plays no part: a pair with language "fr"
 * matches both fr_FR and fr_CA.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.tsutils.Lazy;

import java.util.List;
import java.util.Locale;

/**
 * Class that encapsulates the content entity "Tag": a name with its translations.
 */
public final class Tag extends ManagedObject {

    private static final String LOG_TAG = Tag.class.getSimpleName();

    /**
     * The raw-list cast is unchecked, so the elements are taken to be TranslationPair. An element
     * of another type fails only when the loop reads it.
     */
    private final Lazy<List<TranslationPair>> mLazyTranslations
            = Lazy.createFromLoader(new Lazy.ILoader<List<TranslationPair>>() {
        @Nullable
        @Override
        public List<TranslationPair> load() {
            //noinspection unchecked
            return (List<TranslationPair>) (List) getArrayProperty("translations");
        }
    });

    private Tag(@NonNull final String uid) {
        super(uid);
    }

    @NonNull
    @Override
    public String getEntity() {
        return "Tag";
    }

    /**
     * Returns the translation whose language is the locale's language, or null if there is none.
     */
    @Nullable
    public String getTranslationForLocale(@NonNull final Locale locale) {
        final List<TranslationPair> translations = mLazyTranslations.get();
        if (null == translations) {
            return null;
        }
        // When several pairs share a language, the first in list order wins.
        for (final TranslationPair pair : translations) {
            if (locale.getLanguage().equals(pair.getLanguage())) {
                return pair.getTranslation();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Gives "Tag:" followed by the uid.
        return new StringBuilder(LOG_TAG)
                .append(":")
                .append(getUid())
                .toString();
    }
}

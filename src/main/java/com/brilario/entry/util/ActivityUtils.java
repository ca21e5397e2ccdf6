package com.brilario.entry.util;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions of the entry pager. Replacements go on the back stack under their tag, so
 * EntryActivity's back press returns to the page before.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Adds the first page into frameId, without a back-stack entry.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, @IdRes int frameId) {
        fragmentManager.beginTransaction()
                .add(frameId, fragment)
                .commit();
    }

    /**
     * Replaces the page in frameId and records the change on the back stack under tag.
     */
    public static void replaceFragmentInActivity(@NonNull FragmentManager fragmentManager,
                                                 @NonNull Fragment fragment, @IdRes int frameId,
                                                 String tag) {
        fragmentManager.beginTransaction()
                .replace(frameId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}

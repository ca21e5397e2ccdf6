/*
 * Returns the activity class whose TSActivityPageInfo event id equals the given id, scanning in
 * declaration order, so "MyStream" gives StreamActivity; an unmatched id gives null, and null
 * throws.
 */
package com.brilario;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

/**
 * Repository to get activity base on activityPageId
 */

public class TSActivityPageRepository {

    @Nullable
    public static Class<?> getActivityClassByActivityPageId(@NonNull String activityPageId) {
        Preconditions.checkNotNull(activityPageId, "pageID is null!");

        for (TSActivityPageInfo pageinfo : TSActivityPageInfo.values()) {
            if (activityPageId.equals(pageinfo.getEventId())) {
                return pageinfo.getActivityClass();
            }
        }
        return null;
    }
}

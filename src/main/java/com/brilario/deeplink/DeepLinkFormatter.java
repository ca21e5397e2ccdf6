/*
 * Holds the deep link kind constants; the @IntDef makes lint reject other ints wherever
 * DeepLinkType annotates a value.
 */
package com.brilario.deeplink;

import android.support.annotation.IntDef;

public final class DeepLinkFormatter {
    @IntDef({
            DeepLinkType.PROCEDURE_OVERVIEW,
            DeepLinkType.PHASE,
            DeepLinkType.NONE
    })
    public @interface DeepLinkType {
        int PROCEDURE_OVERVIEW = 1;
        int PHASE = 2;
        int NONE = 3;
    }
}

/*
 * Loads the four group labels for the recent sort once, at construction, upper-cased in the
 * default locale.
 */
package com.brilario.filtersort

import android.content.Context
import com.brilario.R
import java.util.Locale

class RecentSortLabels(context: Context) {
    /**
     * The values are fixed per instance, so a later locale change needs a new instance.
     */
    val thisMonthLabel = context.getString(R.string.sort_most_recent_this_month)
        .uppercase(Locale.getDefault())

    val lastThreeMonthsLabel = context.getString(R.string.sort_most_recent_last_three_months)
        .uppercase(Locale.getDefault())

    val thisYearLabel = context.getString(R.string.sort_most_recent_this_year)
        .uppercase(Locale.getDefault())

    val olderLabel = context.getString(R.string.sort_most_recent_older)
        .uppercase(Locale.getDefault())
}

/*
 * Maps the app bar's collapse offset to a progress value from 0 (expanded) to 1 (fully collapsed)
 * and drives the overview header's views from it. The title slides in and becomes visible only
 * after 30% collapse, while the cover image fades out. The title text, thumbnail and subtitle fade
 * in step with the collapse. Nothing changes while the fragment's phaseAdapter is null.
 */
package com.brilario.procedure.overview

import com.google.android.material.appbar.AppBarLayout
import com.brilario.core.extensions.setVisible
import kotlin.math.abs

class AppBarOffsetListener (
    private val overview: ProcedureOverviewFragment
): AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollDistance = appBarLayout.totalScrollRange

        // A bar that cannot scroll would divide by zero, so it counts as expanded. Otherwise the
        // value is 1 minus the fraction still left to scroll: a range of 200 and an offset of -50
        // give 1 - 150/200 = 0.25.
        val normalisedOffset = if (totalScrollDistance == 0) {
            0f
        } else {
            1 - ((totalScrollDistance.toFloat() - abs(verticalOffset)) / totalScrollDistance.toFloat())
        }

        val firstSnapPoint = 0.3f

        if (overview.phaseAdapter != null) {
            // Rescales the 0.3–1.0 part of the collapse to 0–1, so 0.65 becomes 0.5. Below the
            // snap point the value stays 0.
            val normalisedFirstFadeValue = when {
                (normalisedOffset < firstSnapPoint) -> 0f
                else -> (normalisedOffset - firstSnapPoint) / 0.7f
            }

            overview.getBinding().apply {
                // At fade 0 the title sits one full width to the right, and it reaches its resting
                // position at fade 1.
                titleView.translationX = titleView.width * (1 - normalisedFirstFadeValue)
                titleView.setVisible(normalisedFirstFadeValue > 0)
                // The factor of 4 makes the cover fully transparent once fade reaches 0.25, which
                // is an overall offset of 0.475.
                coverImage.alpha = 1 - (normalisedFirstFadeValue * 4)
                titleText.alpha = 1 - normalisedOffset
                thumbnailImage.alpha = 1 - normalisedOffset
                subtitleText.alpha = 1 - normalisedOffset
            }
        }
    }
}

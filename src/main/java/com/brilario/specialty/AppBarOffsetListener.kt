/*
 * Fades the header image container as the app bar collapses: alpha is 1 minus the scrolled
 * fraction of the total scroll range.
 */
package com.brilario.specialty

import com.google.android.material.appbar.AppBarLayout
import com.brilario.databinding.FragmentSpecialtyBinding
import kotlin.math.abs

internal class AppBarOffsetListener(
    val binding: FragmentSpecialtyBinding
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        val offsetRatio = abs(verticalOffset)
        val opaque = 1f // opaque
        val total = layout.totalScrollRange
        // For example, an offset of -150 with a range of 300 gives 0.5, so alpha is 0.5.
        val ratio = offsetRatio / total.toFloat()
        val value = opaque - ratio
        binding.headerImageContainer.alpha = value
    }
}

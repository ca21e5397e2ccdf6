package com.brilario.video.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of one overview card (fragment_video_overview), as CardBindingFunction finds them.
 */
class FragmentVideoOverviewBinding(
    private val rootLayout: FrameLayout,
    val titleText: TextView,
    val iconImage: ImageView,
    val subtitleText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/*
 * Declares how other code drives the insights screen's selection and playback state.
 */
package com.brilario.video.pager.fragment

import com.brilario.video.model.VideoAnnotationViewModel

interface InsightsView {
    fun highlightObjective(position: Int, dataSource: ArrayList<VideoAnnotationViewModel>)
    fun setPlaybackEnabled(enabled: Boolean)
}

/*
 * Declares what the insights list needs: selecting and seeking by start time, refreshing, tracking
 * opens and events, and reading annotation items.
 */
package com.brilario.video.pager.fragment

import com.brilario.video.model.VideoAnnotationViewModel

interface InsightsDataSource {
    fun selectItem(position: Int, startTime: Long)
    fun seekTo(startTime: Long)
    fun refresh()
    fun trackOpen(title: String, segmentId: String?)
    fun trackEvent(eventCategory: String?, eventAction: String?, eventTag: String, startTime: Long, title: String, videoUuid: String?)
    fun getItems(): List<VideoAnnotationViewModel>
}

/*
 * One title-and-content pair of plain strings, used in VideoModel.overviewExtraFields.
 */
package com.brilario.domain.video.model

data class VideoOverviewExtraField(
    val title: String,
    val content: String
) {
    override fun toString(): String {
        return "VideoOverviewExtraField(title=$title, content=$content)"
    }
}

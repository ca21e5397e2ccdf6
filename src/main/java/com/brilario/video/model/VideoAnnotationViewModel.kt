/*
 * Holds one video annotation for display: its text, two timestamps, author, update and delete
 * permission flags, and a line count and expand state that stay mutable after construction.
 */
package com.brilario.video.model

import com.brilario.domain.video.model.VideoAnnotationAuthor

data class VideoAnnotationViewModel(
    val uuid: String,
    val content: String,
    val playbackTimestamp: Int,
    val displayTimestamp: Int,
    val noteType: String?,
    val tagLevel: String,
    val author: VideoAnnotationAuthor?,
    var totalLines: Int,
    var expandableState: ExpandableState,
    val hasVrpUpdatePermissions: Boolean,
    val hasVrpDeletePermissions: Boolean,
) {
    enum class ExpandableState {
        NOT_DETERMINED,
        EXPANDABLE,
        NOT_EXPANDABLE,
    }
}

/*
 * Callbacks the host gives the video page, covering sheet selections, sharing with an optional
 * seek position, overflow and bookmark actions, and the muted state.
 */
package com.brilario.video

import com.brilario.core.overflow.BookmarkAction
import com.brilario.video.sheet.AnnotationType

interface VideoPageListener {
    val isMuted: Boolean
    fun onSheetItemSelected(type: AnnotationType)
    fun onDataRefresh()
    fun onShare(videoTitle: String, videoDeepLink: String, seekPosition: Long?)
    fun onOverflowAction()
    fun onBookmark(action: BookmarkAction)
}

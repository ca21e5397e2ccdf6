/*
 * Sections a page tab can stand for; configureTab stores one on each tab as its tag.
 */
package com.brilario.video

enum class VideoSection {
    ANALYTICS,
    WORKFLOW,
    COMMENTS,
    DEFAULT;

    companion object {
        private const val SECTION_ANALYTICS = "analytics"
        private const val SECTION_COMMENTS = "comments"
        private const val SECTION_WORKFLOW = "workflow"
    }
}

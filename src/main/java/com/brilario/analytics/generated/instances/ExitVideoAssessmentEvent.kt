/*
 * Reports leaving a video assessment as a tracking event with a score, a video id and a video
 * status, each added to a freshly built property map only when non-null.
 */
package com.brilario.analytics.generated.instances

class ExitVideoAssessmentEvent(
        private val testScore: String?,
        private val videoUuid: String?,
        private val videoStatus: String?,
) : TrackedEvent {

    override val tags: List<String> get() = DEFAULT_TAGS

    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            put("type", "exit_video_assessment")
            testScore?.let { put("test_score", it) }
            videoUuid?.let { put("video_uuid", it) }
            videoStatus?.let { put("video_status", it) }
        }
    }

    override val type: String get() = "exit_video_assessment"

    companion object {
        private val DEFAULT_TAGS: List<String> = mutableListOf("pinpoint", "test", "console")
    }
}

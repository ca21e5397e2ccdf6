package com.brilario.analytics.generated.instances

/**
 * Carries no user or profile fields, so its properties are at most the type plus these three
 * values.
 */
class ExitVideoAssessmentEvent(
        private val testScore: String?,
        private val videoUuid: String?,
        private val videoStatus: String?,
) : AnalyticsEvent2 {

    override fun getTags(): MutableList<String?> = DEFAULT_TAGS

    override fun getProperties(): MutableMap<String, Any> = object : HashMap<String, Any>() {
        init {
            put("type", "exit_video_assessment")
            testScore?.let { put("test_score", it) }
            videoUuid?.let { put("video_uuid", it) }
            videoStatus?.let { put("video_status", it) }
        }
    }

    override fun getType(): String = "exit_video_assessment"

    companion object {
        private val DEFAULT_TAGS: MutableList<String?> = mutableListOf("pinpoint", "test", "console")
    }
}

package com.brilario.analytics.generated.instances

/**
 * Typed analytics event.
 */
abstract class AnalyticsInstance private constructor(labels: List<String> = SOURCES) : AnalyticsEvent {
    /**
     * The constructor is private, so only classes nested in this file can extend it. None of them
     * passes labels, so every instance gets the default SOURCES list.
     */
    val labels: List<String> = labels

    class PhaseRatingUseful : AnalyticsInstance() {
        override val pageName: String? = "phase_rating_page"
        /**
         * All five phase rating events share this page and element name. Only valueName tells them
         * apart, so a consumer must read valueName to know which rating was chosen.
         */
        override val elementName: String? = "phase_rating_thumbs_up"
        /**
         * Each PhaseRating class fixes one valueName. Adding a new rating means a new nested class
         * with a distinct value, not a parameter.
         */
        override val valueName: String? = "useful"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        /**
         * Array fields are left null rather than empty on every event here, so consumers must
         * handle null for them.
         */
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        /**
         * flagged is a nullable Boolean, so null, true and false are three distinct states. Every
         * event here leaves it null.
         */
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class PhaseRatingFast : AnalyticsInstance() {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "fast"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class PhaseRatingEasy : AnalyticsInstance() {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "easy"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class PhaseRatingFun : AnalyticsInstance() {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "fun"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class PhaseRatingOther : AnalyticsInstance() {
        override val pageName: String? = "phase_rating_page"
        override val elementName: String? = "phase_rating_thumbs_up"
        override val valueName: String? = "other"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * Resume and restart events differ in pageName and elementName as well as valueName. A filter
     * on valueName alone mixes learn and summative assessment events.
     */
    class ResumeLearn : AnalyticsInstance() {
        override val pageName: String? = "resume_learn"
        override val elementName: String? = "resume_learn_options"
        override val valueName: String? = "resume"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class RestartLearn : AnalyticsInstance() {
        override val pageName: String? = "restart_learn"
        override val elementName: String? = "restart_learn_options"
        override val valueName: String? = "restart"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class ResumeSummativeAssessment : AnalyticsInstance() {
        override val pageName: String? = "resume_summative_assessment"
        override val elementName: String? = "resume_summative_assessment_options"
        /**
         * This is the same valueName as ResumeLearn. Only pageName and elementName separate the
         * two.
         */
        override val valueName: String? = "resume"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class RestartSummativeAssessment : AnalyticsInstance() {
        override val pageName: String? = "restart_summative_assessment"
        override val elementName: String? = "restart_summative_assessment_options"
        /**
         * This is the same valueName as RestartLearn. Only pageName and elementName separate the
         * two.
         */
        override val valueName: String? = "restart"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    class SendFeedback : AnalyticsInstance() {
        override val pageName: String? = "send_feedback_page"
        override val elementName: String? = "send_feedback"
        /**
         * The value is fixed: every SendFeedback instance reports this string, and no constructor
         * parameter varies it.
         */
        override val valueName: String? = "happy_to_be_contacted_checked"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        override val videoId: String? = null
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        override val titleName: String? = null
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    /**
     * `replay_video` event.
     *
     * @param videoId populates the `videoId` field.
     * @param title populates the `titleName` field.
     */
    class ReplayVideo(
        videoId: String?,
        title: String?,
    ) : AnalyticsInstance() {
        /**
         * pageName is an empty string rather than null, unlike the unset fields below. A consumer
         * that only checks for null will treat it as present.
         */
        override val pageName: String? = ""
        override val elementName: String? = "replay_video"
        override val valueName: String? = "replay_video"
        override val categoryName: String? = null
        override val statusName: String? = null
        override val noteName: String? = null
        override val sourceName: String? = null
        override val typeName: String? = null
        override val detailName: String? = null
        override val optionArray: Array<String>? = null
        override val tagArray: Array<String>? = null
        /**
         * The caller's videoId is stored unchanged, so a null argument yields a null field, the
         * same as an unset field.
         */
        override val videoId: String? = videoId
        override val stageName: String? = null
        override val subjectName: String? = null
        override val resultName: String? = null
        override val contextName: String? = null
        /**
         * The constructor parameter is named title but fills titleName; the other name-style
         * fields stay null.
         */
        override val titleName: String? = title
        override val flagged: Boolean? = null
        override val extraName: String? = null
        override val itemName: String? = null
        override val extraValue: String? = null
        override val extraDetail: String? = null
    }

    companion object {
        /**
         * This is the default labels list for every instance. It is evaluated on each
         * construction, but it returns this one list object, so all instances share it. Adding or
         * removing a name here changes the labels of every event at once.
         */
        val SOURCES = listOf("pinpoint", "console", "test")
    }
}

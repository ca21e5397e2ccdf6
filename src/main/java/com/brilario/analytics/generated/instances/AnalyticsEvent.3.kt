package com.brilario.analytics.generated.instances

// Base type of the generated analytics events: each nested class holds the fixed
// values of one event and reports them through EventInstance.
abstract class AnalyticsEvent(val destinations: List<String>) :
    EventInstance {

    companion object {
        /**
         * Shared by every event in this file, so all of them go to the same three destinations in
         * the same order. Each instance holds a reference to this one list rather than building
         * its own.
         */
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "console", "test")
    }

    /**
     * Takes no constructor arguments, like every event here except SimulationPageShareStepButton.
     * Every instance reports identical values. Neither this class nor AnalyticsEvent overrides
     * equals, so two instances still compare unequal by ==.
     */
    class SendFeedbackHappyToBeContactedUnchecked : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        /**
         * Shares this screen with SendFeedbackSendSupportEmail. Only element and action separate
         * the two events.
         */
        val screen = "send_feedback_page"
        val element = "send_feedback"
        val action = "happy_to_be_contacted_unchecked"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        /**
         * Null rather than an empty array, so consumers of tags() and categories() must handle
         * null for every event in this file.
         */
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        /**
         * Stays null even though the action names an unchecked box. The state is carried only by
         * action, so reading checked() cannot tell this event apart from one with no checkbox
         * state.
         */
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        /**
         * A Kotlin property and a function may share a name. The override widens the non-null
         * String to String? to match EventInstance, and returns the same fixed value on every
         * call.
         */
        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Fixed values only. Nothing about the email itself is attached: content, target and detail
     * are all null.
     */
    class SendFeedbackSendSupportEmail : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "send_feedback_page"
        val element = "send_support_email"
        /**
         * A short verb, unlike the label events, whose action repeats the element name.
         */
        val action = "email"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Element and action carry the same string, so the action adds nothing beyond the element.
     * SimulationPagePhaseLabel and SimulationPageTimeline follow the same pattern.
     */
    class SimulationPageObjectiveLabel : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "simulation_page"
        val element = "simulation_page_objective_label"
        /**
         * Repeats the element string. Changing only one of the two would make this event differ
         * from the phase label and timeline events, which keep them equal.
         */
        val action = "simulation_page_objective_label"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Same shape as SimulationPageObjectiveLabel. Only the element and action strings differ, and
     * both carry the same value.
     */
    class SimulationPagePhaseLabel : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "simulation_page"
        val element = "simulation_page_phase_label"
        val action = "simulation_page_phase_label"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * This is the only event here whose values are not all fixed. action, contentId and
     * contentName come from the caller and may be null, while screen and element stay constant.
     * Since they are constructor properties, the class body does not declare them again.
     */
    class SimulationPageShareStepButton(
        val action: String?,
        val contentId: String?,
        val contentName: String?
    ) : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        /**
         * Fixed regardless of the constructor arguments. Every share event is attributed to the
         * same screen and element whatever action is passed in.
         */
        val screen = "simulation_page"
        val element = "simulation_page_share_step_button"
        /**
         * Stays null even when contentId and contentName are given. Consumers cannot take a
         * content type from this event.
         */
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        /**
         * Returns whatever the caller passed, so two instances of this class can report different
         * actions for the same screen and element. A null argument is reported as null, not
         * replaced by a default.
         */
        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Every field but screen, element and action is null. This instance carries no content, source
     * or target details about what was skipped.
     */
    class SimulationSkipButton : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "simulation_page"
        val element = "simulation_skip_button"
        val action = "skip"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Shares screen and element with SimulationSwitchObjectiveSwipeForward. Only action tells the
     * two swipe directions apart, so grouping by element alone merges back and forward swipes.
     */
    class SimulationSwitchObjectiveSwipeBack : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "simulation_page"
        val element = "switch_objective_swipe"
        /**
         * Must stay distinct from the forward event's action, because it is the only value that
         * separates the two directions.
         */
        val action = "swipe_back"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Mirror of SimulationSwitchObjectiveSwipeBack. Screen and element are identical, and action
     * differs.
     */
    class SimulationSwitchObjectiveSwipeForward : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "simulation_page"
        val element = "switch_objective_swipe"
        /**
         * Must stay distinct from the back event's action, because it is the only value that
         * separates the two directions.
         */
        val action = "swipe_forward"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Same shape as the label events. Element and action carry the same string.
     */
    class SimulationPageTimeline : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "simulation_page"
        val element = "simulation_page_timeline"
        val action = "simulation_page_timeline"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Its screen value is used by no other event in this file, so filtering on that screen finds
     * only this event.
     */
    class SummativeAssessmentStartTestButton : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "summative_assessment_intro_card"
        val element = "start_test_button"
        val action = "start"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

    /**
     * Its screen value appears only here. No thumbs-up event is defined in this file, so this is
     * the only phase rating event these classes can report.
     */
    class PhaseRatingThumbsDownTap : AnalyticsEvent(DEFAULT_DESTINATIONS) {
        val screen = "phase_rating_page"
        val element = "phase_rating_thumbs_down_tap_event"
        /**
         * Reported exactly as written, including its spacing. Consumers matching on action must
         * use this exact string.
         */
        val action = "thumbs down"
        val contentId: String? = null
        val contentName: String? = null
        val contentType: String? = null
        val sourceId: String? = null
        val sourceName: String? = null
        val sourceType: String? = null
        val tags: Array<String>? = null
        val categories: Array<String>? = null
        val targetId: String? = null
        val targetName: String? = null
        val targetType: String? = null
        val context: String? = null
        val origin: String? = null
        val status: String? = null
        val checked: Boolean? = null
        val result: String? = null
        val variant: String? = null
        val mode: String? = null
        val detail: String? = null

        override fun screen(): String? = screen

        override fun element(): String? = element

        override fun action(): String? = action

        override fun contentId(): String? = contentId

        override fun contentName(): String? = contentName

        override fun contentType(): String? = contentType

        override fun sourceId(): String? = sourceId

        override fun sourceName(): String? = sourceName

        override fun sourceType(): String? = sourceType

        override fun tags(): Array<String>? = tags

        override fun categories(): Array<String>? = categories

        override fun targetId(): String? = targetId

        override fun targetName(): String? = targetName

        override fun targetType(): String? = targetType

        override fun context(): String? = context

        override fun origin(): String? = origin

        override fun status(): String? = status

        override fun checked(): Boolean? = checked

        override fun result(): String? = result

        override fun variant(): String? = variant

        override fun mode(): String? = mode

        override fun detail(): String? = detail
    }

}
